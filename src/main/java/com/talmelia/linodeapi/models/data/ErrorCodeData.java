/*
 * Gson fills the numeric code from ERRORCODE and its text from ERRORMESSAGE; absent keys give 0
 * and null.
 */
package com.talmelia.linodeapi.models.data;

import com.google.gson.annotations.SerializedName;

public class ErrorCodeData {

    @SerializedName("ERRORCODE")
    private int errorCode;
    @SerializedName("ERRORMESSAGE")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
