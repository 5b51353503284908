/*
 * Runs user.getapikey on an AsyncTask. It builds the query from the LinodeLogin's username,
 * password and optional token, and parses the answer into UserInfo through AsyncApiRequest.fetch.
 * The result goes to the login's callback, either as a failure or as a new LinodeUser that holds
 * the returned key.
 */
package com.talmelia.linodeapi.async;

import android.net.Uri;
import android.os.AsyncTask;

import com.talmelia.linodeapi.LinodeLogin;
import com.talmelia.linodeapi.LinodeUser;
import com.talmelia.linodeapi.config.Config;
import com.talmelia.linodeapi.models.UserInfo;
import com.talmelia.linodeapi.models.data.ErrorCodeData;

/**
 * Requests a new API key with the login's username, password and, when given, its token.
 */
public class AsyncLoginTask extends AsyncTask<Void, Void, UserInfo> {

    private final LinodeLogin linodeLogin;

    public AsyncLoginTask(LinodeLogin linodeLogin) {
        this.linodeLogin = linodeLogin;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        // Uri.encode percent-escapes each value, so a '&' or '=' in a password cannot split the
        // query.
        String url = Config.API_URL + "?api_action=user.getapikey&username=" + Uri.encode(linodeLogin.getUsername())
                + "&password=" + Uri.encode(linodeLogin.getPassword());
        if (linodeLogin.withToken()) {
            url += "&token=" + Uri.encode(linodeLogin.getToken());
        }
        return (UserInfo) AsyncApiRequest.fetch(url, UserInfo.class);
    }

    @Override
    protected void onPostExecute(UserInfo userInfo) {
        if (userInfo == null) {
            linodeLogin.getCallback().onLoginFailed(new ErrorCodeData[0]);
        } else if (userInfo.getErrorCodeArray().length > 0) {
            linodeLogin.getCallback().onLoginFailed(userInfo.getErrorCodeArray());
        } else {
            String apiKey = userInfo.getResponseData().getApiKey();
            // Only the key comes from the answer; the username and password are the ones the login
            // was given.
            linodeLogin.getCallback().onLoginSuccess(new LinodeUser(linodeLogin.getUsername(), linodeLogin.getPassword(), apiKey));
        }
    }

}
