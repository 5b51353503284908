/*
 * Checks on a background thread whether the stored Linode access works and reports the outcome
 * through a LinodeValidationCallback. validate starts an AsyncTask that, if an API key is stored,
 * sends an echo request and accepts the key when the reply echoes the expected value. If no key is
 * stored, or the echo reply carries error code 4, it instead requests a new key with the stored
 * username and password and saves it into LinodePreferences. The callback gets onValidationStart
 * before the work, then onValidationFinished with a ValidationType, or onValidationFailed when an
 * HTTP failure or IOException cancels the task.
 */
package com.talmelia.linodeapi.internal;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.talmelia.linodeapi.config.Config;
import com.talmelia.linodeapi.config.LinodePreferences;
import com.talmelia.linodeapi.enums.ValidationType;
import com.talmelia.linodeapi.interfaces.LinodeValidationCallback;
import com.talmelia.linodeapi.models.TestEcho;
import com.talmelia.linodeapi.models.UserInfo;
import com.talmelia.linodeapi.models.data.ErrorCodeData;
import com.talmelia.linodeapi.utils.Logger;
import com.talmelia.linodeapi.utils.UrlUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiAccessValidation {

    private final LinodeValidationCallback linodeValidationCallback;
    private final LinodePreferences linodePreferences;

    public ApiAccessValidation(LinodeValidationCallback linodeValidationCallback, LinodePreferences linodePreferences) {
        this.linodeValidationCallback = linodeValidationCallback;
        this.linodePreferences = linodePreferences;
    }

    /**
     * A new task is created per call because an AsyncTask instance can be executed only once.
     */
    public void validate() {
        new ValidationTask().execute();
    }

    /**
     * Null is returned only right after cancel(true), so onPostExecute only ever receives a
     * non-null ValidationType.
     */
    private class ValidationTask extends AsyncTask<Void, Void, ValidationType> {

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            linodeValidationCallback.onValidationStart();
        }

        @Override
        protected ValidationType doInBackground(Void... params) {
            Gson gson = new Gson();
            OkHttpClient okHttpClient = new OkHttpClient();
            try {
                // If the API key is available, we do an 'ApiEcho' request.
                // The ApiEcho request is used to test whether the current
                // API Key is associated with a proper/valid/registered Linode user.
                // The test echo return a { RetValue: "received"} JSON, or a propper
                // error description. (e.g. {"ERRORARRAY": [{ "ERRORCODE": 4, "ERRORMESSAGE": "Authentication failed" }]})
                if (linodePreferences.isApiKeyAvailable()) {
                    String apiCallUrl = UrlUtils.getEchoUrl(linodePreferences.getCurrentApiKey());

                    Logger.log(this, "Building and executing echo request.");
                    Request request = new Request.Builder().url(apiCallUrl).build();
                    Response response = okHttpClient.newCall(request).execute();
                    // A non-success HTTP status cancels the task, so onCancelled reports
                    // onValidationFailed instead of a result; the response is closed first to
                    // release its connection.
                    if (!response.isSuccessful()) {
                        response.close();
                        cancel(true);
                        return null;
                    }
                    // Gson yields null for an empty body, which is reported as UNKNOWN_ERROR
                    // below.
                    TestEcho responseData = gson.fromJson(response.body().charStream(), TestEcho.class);
                    response.close();
                    if(responseData == null) {
                        return ValidationType.UNKNOWN_ERROR;
                    }
                    if(responseData.getResponseData() != null && responseData.getResponseData().getApiEcho() != null) {
                        // Compared case-insensitively, so "Received" or "RECEIVED" also count as
                        // success; any other echo text is UNKNOWN_ERROR.
                        if (responseData.getResponseData().getApiEcho().toLowerCase().equals(Config.API_ECHO_VALUE.toLowerCase())) {
                            return ValidationType.SUCCESS;
                        } else {
                            return ValidationType.UNKNOWN_ERROR;
                        }
                    } else {
                        // Only code 4 triggers the credential fallback; e.g. an array holding only
                        // code 44 never returns inside the loop and ends at UNKNOWN_ERROR below.
                        if(responseData.getErrorCodeArray().length > 0) {
                            for(ErrorCodeData errorCodeData : responseData.getErrorCodeArray()) {
                                if(errorCodeData.getErrorCode() == 4) {
                                    //the API Key has expired or is invalid (maybe this is a login token?)
                                    Logger.log(this, "ApiAccessValidation: " + errorCodeData.getErrorMessage() + " [Trying to request a new API Key now]");
                                    // The fallback result replaces the echo result, so valid
                                    // stored credentials turn a rejected key into SUCCESS with a
                                    // fresh key.
                                    return validateCredentials();
                                }
                            }
                        } else {
                            return ValidationType.UNKNOWN_ERROR;
                        }
                    }
                    return ValidationType.UNKNOWN_ERROR;
                } else {
                    // With no stored key, the username/password path decides the result, yielding
                    // MISSING_CREDENTIALS if either is also absent.
                    return validateCredentials();
                }
            } catch (IOException io) {
                // Network or read failures cancel the task as well, so callers see
                // onValidationFailed rather than a ValidationType.
                Logger.log(this, "API call execution failed! Reason:\n" + io.getMessage());
                cancel(true);
                return null;
            }
        }

        /**
         * Throws IOException so network errors reach doInBackground's catch, which cancels the
         * task.
         */
        private ValidationType validateCredentials() throws IOException {
            if(linodePreferences.isUsernameAvailable() && linodePreferences.isPasswordAvailable()) {
                //check if we can request a new API-Key by using stored credentials
                Gson gson = new Gson();
                OkHttpClient okHttpClient = new OkHttpClient();
                // URLEncoder escapes username and password so characters such as & or = cannot
                // split the query; e.g. "a&b" becomes "a%26b".
                String requestUrl = Config.API_URL + "?api_action=user.getapikey&username=" + URLEncoder.encode(linodePreferences.getCurrentUsername(), "UTF-8") + "&password=" + URLEncoder.encode(linodePreferences.getCurrentPassword(), "UTF-8") + "&expires=0&label=LINODE_ANDROID_API_KEY";
                Request request = new Request.Builder().url(requestUrl).build();
                Response response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    cancel(true);
                    return null;
                }
                UserInfo userInfo = gson.fromJson(response.body().charStream(), UserInfo.class);
                response.close();
                if(userInfo != null) {
                    // A non-empty error array is scanned only for code 44; other codes are just
                    // logged and fall through to UNKNOWN_ERROR at the end.
                    if(userInfo.getErrorCodeArray().length > 0) {
                        //we might have received an error
                        for(ErrorCodeData errorCodeData : userInfo.getErrorCodeArray()) {
                            Logger.log(this, "Error Code : " + errorCodeData.getErrorCode() + " Error Message: " + errorCodeData.getErrorMessage());
                            if(errorCodeData.getErrorCode() == 44) {
                                //a login token is required in order to get an API Key
                                return ValidationType.MISSING_TOKEN;
                            }
                        }
                    } else {
                        // An empty error array is taken as success, and the key is read from the
                        // response data.
                        String apiKey = userInfo.getResponseData().getApiKey();
                        Logger.log(this, "API-Key received successfully");
                        // Overwrites the stored key, so later echo validations and requests use
                        // the newly issued key.
                        linodePreferences.setCurrentApiKey(apiKey);
                        return ValidationType.SUCCESS;
                    }
                } else {
                    return ValidationType.UNKNOWN_ERROR;
                }
            } else {
                // Also reached from the echo fallback, so a rejected key with no stored login
                // yields MISSING_CREDENTIALS.
                return ValidationType.MISSING_CREDENTIALS;
            }
            return ValidationType.UNKNOWN_ERROR;
        }

        /**
         * AsyncTask calls this on the UI thread instead of onPostExecute after cancel(true).
         */
        protected void onCancelled() {
            linodeValidationCallback.onValidationFailed();
        }

        @Override
        public void onPostExecute(ValidationType validationType) {
            // Runs on the UI thread; validationType is never null here because every null return
            // follows cancel(true).
            Logger.log(this, "Task finished. Returning Type: " + validationType.name());
            linodeValidationCallback.onValidationFinished(validationType);
        }

    }

}
