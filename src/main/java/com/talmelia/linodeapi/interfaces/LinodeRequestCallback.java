package com.talmelia.linodeapi.interfaces;

import com.talmelia.linodeapi.LinodeResponse;
import com.talmelia.linodeapi.models.data.ErrorCodeData;

public interface LinodeRequestCallback {

    /**
     * Called when the AsyncTask started.
     */
    public void onRequestStarted();

    /**
     * Called when the API request has failed.
     * @param errorCodeDatas is an array containing information about the error(s).
     */
    public void onRequestFailed(ErrorCodeData[] errorCodeDatas);

    /**
     * Called when the API request has been built without any error messages.
     * The object received by this method is a {@link com.talmelia.linodeapi.LinodeResponse} object, containing
     * all relevant information needed to determine if the query was successful.
     *
     * @see LinodeResponse
     * @param response is the built response containing either the relevant object or the error information.
     */
    public void onDataReceived(LinodeResponse response);

}
