/*
 * Builds a GET URL from the API base URL, the current API key (percent-encoded) and the action
 * command, then adds the &key=value pairs from appendCustom in call order. The key is read once in
 * the constructor, so a later account switch does not change a builder that already exists.
 */
package com.talmelia.linodeapi.utils;

import android.content.Context;
import android.net.Uri;

import com.talmelia.linodeapi.config.Config;
import com.talmelia.linodeapi.config.LinodePreferences;
import com.talmelia.linodeapi.interfaces.ApiAction;

/**
 * Builds the URL of an API action with the current API key and custom params.
 */
public class UrlBuilder {

    private final StringBuilder stringBuilder = new StringBuilder();

    public UrlBuilder(Context context, ApiAction apiAction) {
        String apiKey = LinodePreferences.getInstance(context).getCurrentApiKey();
        stringBuilder.append(Config.API_URL).append(Config.PARAM_PREFIX_API_KEY).append(Uri.encode(apiKey))
                .append(Config.PARAM_PREFIX_API_ACTION).append(apiAction.getApiCommand());
    }

    public UrlBuilder appendCustom(String key, String value) {
        // Both name and value are encoded. A name added twice is appended twice, with no merging.
        stringBuilder.append('&').append(Uri.encode(key)).append('=').append(Uri.encode(value));
        return this;
    }

    public String buildWithCustomParams() {
        return stringBuilder.toString();
    }

}
