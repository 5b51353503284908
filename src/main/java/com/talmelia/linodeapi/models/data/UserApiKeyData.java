/*
 * Gson fills the username and API key from the USERNAME and API_KEY response keys; each stays null
 * when absent.
 */
package com.talmelia.linodeapi.models.data;

import com.google.gson.annotations.SerializedName;

public class UserApiKeyData {

    @SerializedName("USERNAME")
    private String username;
    @SerializedName("API_KEY")
    private String apiKey;

    public String getUsername() {
        return username;
    }

    public String getApiKey() {
        return apiKey;
    }

}
