package com.talmelia.linodeapi.utils;

import com.talmelia.linodeapi.config.Config;

public class UrlUtils {

    /**
     * For example, key "abc" gives "?api_key=abc&api_action=test.echo&APIECHO=received".
     */
    public static String getEchoUrl(String apiKey) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Config.API_URL).append("?api_key=").append(apiKey).append("&api_action=test.echo&");
        stringBuilder.append("APIECHO").append("=").append("received");
        return stringBuilder.toString();
    }

}
