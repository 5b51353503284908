/*
 * Runs one API call on an AsyncTask. onPreExecute tells the callback the request started, and
 * doInBackground fetches the URL and lets Gson parse the JSON into the class the given model
 * names. onPostExecute then passes the outcome to the callback. fetch is static and
 * package-visible so that AsyncLoginTask can reuse it. A transport failure or a non-success HTTP
 * status becomes null, while API errors arrive in the parsed model's ERRORARRAY.
 */
package com.talmelia.linodeapi.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmelia.linodeapi.LinodeResponse;
import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.interfaces.LinodeRequestCallback;
import com.talmelia.linodeapi.models.data.ErrorCodeData;
import com.talmelia.linodeapi.utils.Logger;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests the built API URL and parses the answer into the action's model.
 */
public class AsyncApiRequest extends AsyncTask<Void, Void, BaseModel> {

    private final LinodeRequestCallback linodeRequestCallback;
    private final String apiUrl;
    /**
     * Only getModelClass is called on this instance; it names the class the answer is parsed into.
     */
    private final BaseModel baseModel;

    public AsyncApiRequest(LinodeRequestCallback linodeRequestCallback, String apiUrl, BaseModel baseModel) {
        this.linodeRequestCallback = linodeRequestCallback;
        this.apiUrl = apiUrl;
        this.baseModel = baseModel;
    }

    static BaseModel fetch(String url, Class<? extends BaseModel> modelClass) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the OkHttp response, and with it the body stream, on every
        // return path and on an exception.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // An answer with errors carries an empty DATA object, which a list model cannot read.
            JsonObject answer = JsonParser.parseReader(response.body().charStream()).getAsJsonObject();
            if (answer.getAsJsonArray("ERRORARRAY").size() > 0) {
                // With DATA removed, the parsed model's response data stays null, so a caller must
                // check the error array before reading the data.
                answer.remove("DATA");
            }
            return new Gson().fromJson(answer, modelClass);
        } catch (IOException io) {
            // An I/O failure is logged and then handled like a non-success status.
            Logger.log(AsyncApiRequest.class, "API call execution failed! Reason:\n" + io.getMessage());
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        linodeRequestCallback.onRequestStarted();
    }

    @Override
    protected BaseModel doInBackground(Void... params) {
        return fetch(apiUrl, baseModel.getModelClass());
    }

    @Override
    protected void onPostExecute(BaseModel result) {
        // A null result, such as from an HTTP 500, reaches onRequestFailed as a zero-length array,
        // while an API error arrives with at least one code.
        if (result == null) {
            linodeRequestCallback.onRequestFailed(new ErrorCodeData[0]);
        } else if (result.getErrorCodeArray().length > 0) {
            linodeRequestCallback.onRequestFailed(result.getErrorCodeArray());
        } else {
            linodeRequestCallback.onDataReceived(new LinodeResponse(result));
        }
    }

}
