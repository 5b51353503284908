package com.talmelia.linodeapi;

import com.talmelia.linodeapi.async.AsyncLoginTask;
import com.talmelia.linodeapi.models.data.ErrorCodeData;

public class LinodeLogin {

    private final String username;
    private final String password;
    private String token;

    private Callback callback;

    protected LinodeLogin(String username, String password) {
        this.username = username;
        this.password = password;
    }

    protected LinodeLogin withToken(String token) {
        this.token = token;
        return this;
    }

    protected LinodeLogin setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    private void validate() {
        if(username == null || username.isEmpty() || password == null || password.isEmpty() || callback == null) {
            throw new RuntimeException("LinodeLogin is missing Username, Password (must not be null or empty) or Callback interface!");
        }
    }

    public void requestApiKey() {
        validate();
        AsyncLoginTask asyncLoginTask = new AsyncLoginTask(this);
        asyncLoginTask.execute();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean withToken() {
        return token != null;
    }

    public String getToken() {
        return token;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        /**
         * Called when the Login using Username and Password has succeeded.
         * <p/>
         * You receive a {@link LinodeUser} object that contains all
         * relevant information, such as Username, Password and Token.
         *
         * @param linodeUser is the created user object.
         */
        void onLoginSuccess(LinodeUser linodeUser);

        /**
         * Called when the Login has failed.
         * This could happen if the credentials are wrong or your Internet connection fails.
         *
         * @param errorCodeData contains information about the error.
         */
        void onLoginFailed(ErrorCodeData[] errorCodeData);
    }

}
