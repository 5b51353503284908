package com.talmelia.linodeapi;

import android.content.Context;

import com.talmelia.linodeapi.config.LinodePreferences;
import com.talmelia.linodeapi.enums.ValidationType;
import com.talmelia.linodeapi.interfaces.LinodeValidationCallback;
import com.talmelia.linodeapi.internal.ApiAccessValidation;
import com.talmelia.linodeapi.utils.Logger;

import io.paperdb.Paper;

import java.util.LinkedList;
import java.util.List;

/**
 * The central LinodeApi class.
 */
public final class LinodeApi {

    private final Context context;
    private final LinodeValidationCallback linodeValidationCallback;
    private final LinodePreferences linodePreferences;
    private static LinodeApi linodeApi;

    private static final String LINODE_USERS = "linodeUserObj";

    private LinodeApi(Context context, LinodeValidationCallback linodeValidationCallback) {
        Paper.init(context);
        this.context = context;
        this.linodeValidationCallback = linodeValidationCallback;
        this.linodePreferences = LinodePreferences.getInstance(context);
        validateCredentials();
    }

    private void validateCredentials() {
        if(!linodePreferences.isApiKeyAvailable() && !(linodePreferences.isUsernameAvailable() && linodePreferences.isPasswordAvailable())) {
            Logger.log(this, "No API-Key / Credentials available. Skipping validation.");
            linodeValidationCallback.onValidationFinished(ValidationType.SKIPPED);
        } else {
            new ApiAccessValidation(linodeValidationCallback, linodePreferences).validate();
        }
    }

    /**
     * This initializes the {@link LinodeApi} with its most important attributes.
     * @param context Use an Application Context here in order to prevent possible memory leaks.
     * @param linodeValidationCallback This callback is needed in order to check your credentials (apiKey or username/password)
     */
    public static void init(Context context, LinodeValidationCallback linodeValidationCallback) {
        if(linodeApi == null) {
            linodeApi = new LinodeApi(context, linodeValidationCallback);
        }
    }

    /**
     * Get the current instance of {@link LinodeApi}.
     * @return <strong>LinodeApi</strong> instance
     * @throws RuntimeException is thrown if the instance is null. You have to initialize first before
     * being able to get the instance. (Maybe you forgot to call {@link LinodeApi#init(Context, LinodeValidationCallback)}?)
     */
    public static LinodeApi getInstance() {
        if(linodeApi == null) {
            throw new RuntimeException("Instance not found. Did you forget to initialize LinodeApi?");
        }
        return linodeApi;
    }

    /**
     * Get the current {@link LinodePreferences} so you can read
     * stored credentials or change them at runtime.
     *
     * @return LinodePreferences instance
     */
    public LinodePreferences getPreferences() {
        return linodePreferences;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Request a proper API-Key using your Linode credentials.
     * @param callback is the {@link com.talmelia.linodeapi.LinodeLogin.Callback} object.
     * @param username is the Linode username to use.
     * @param password is the Linode password to use.
     */
    public void requestApiKey(LinodeLogin.Callback callback, final String username, final String password) {
        LinodeLogin linodeLogin = new LinodeLogin(username, password);
        linodeLogin.setCallback(callback).requestApiKey();
    }

    /**
     * Request a proper API-Key using your Linode credentials and token.
     * @param callback is the {@link com.talmelia.linodeapi.LinodeLogin.Callback} object.
     * @param username is the Linode username to use.
     * @param password is the Linode password to use.
     * @param token is the given Linode 2-factor authentication token.
     */
    public void requestApiKey(LinodeLogin.Callback callback, final String username, final String password, final String token) {
        LinodeLogin linodeLogin = new LinodeLogin(username, password);
        linodeLogin.withToken(token).setCallback(callback).requestApiKey();
    }

    /**
     * Returns a new {@link LinodeRequest.Builder} instance.
     * @return LinodeRequest.Builder instance
     */
    public LinodeRequest.Builder newRequest() {
        return new LinodeRequest.Builder(context);
    }

    /**
     * Saves or updates a {@link LinodeUser} instance
     * into the {@link Paper} database.
     * <p/>
     * If the user already exists, it will be overwritten!
     *
     * @param linodeUser is the user object to save or update.
     */
    public void saveLinodeUser(LinodeUser linodeUser) {
        LinkedList<LinodeUser> users = Paper.book().read(LINODE_USERS, new LinkedList<LinodeUser>());
        for (int i = 0; i < users.size(); i++) {
            LinodeUser currentUser = users.get(i);
            if (currentUser.getUsername().toLowerCase().equals(linodeUser.getUsername().toLowerCase())) {
                users.remove(i);
            }
        }
        users.add(linodeUser);
        Paper.book().write(LINODE_USERS, users);
    }

    /**
     * Get a list of stored Linode Users.
     *
     * @return List of LinodeUser
     */
    public List<LinodeUser> getLinodeUsers() {
        return Paper.book().read(LINODE_USERS, new LinkedList<LinodeUser>());
    }

    /**
     * By providing the LinodeUser instance you desire to use, this method automatically updates
     * the current Preferences entries for <strong>username</strong>, <strong>password</strong>
     * and the current <strong>apiKey</strong>.
     *
     * @param newUser is the desired LinodeUser instance to use.
     */
    public void switchAccount(LinodeUser newUser) {
        linodePreferences.setCurrentUsername(newUser.getUsername());
        linodePreferences.setCurrentPassword(newUser.getPassword());
        linodePreferences.setCurrentApiKey(newUser.getToken());
    }

}
