/*
 * Builds the echo test request URL from Config constants and the given API key.
 */
package com.talmelia.linodeapi.utils;

import com.talmelia.linodeapi.config.Config;

public class UrlUtils {

    public static String getEchoUrl(String apiKey) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Config.API_URL).append(Config.PARAM_PREFIX_API_KEY).append(apiKey).append(Config.PARAM_PREFIX_API_ACTION).append("test.echo&");
        // The & after test.echo lets this key=value pair follow as a separate query parameter.
        stringBuilder.append(Config.API_ECHO_KEY).append("=").append(Config.API_ECHO_VALUE);
        return stringBuilder.toString();
    }

}
