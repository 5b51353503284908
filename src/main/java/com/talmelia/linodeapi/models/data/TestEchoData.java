/*
 * Gson copies the APIECHO key into apiEcho, which getApiEcho returns unchanged.
 */
package com.talmelia.linodeapi.models.data;

import com.google.gson.annotations.SerializedName;

public class TestEchoData {

    @SerializedName("APIECHO")
    private String apiEcho;

    public String getApiEcho() {
        return apiEcho;
    }

}
