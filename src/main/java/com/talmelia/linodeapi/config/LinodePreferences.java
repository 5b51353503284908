/*
 * Keeps the active account's username, password and API key as strings in the private
 * SharedPreferences file named by PREFERENCES_NAME. getInstance builds a new wrapper on every
 * call, but all wrappers read the same file, so a value set through one is seen through another.
 * Setters use apply(), which updates memory at once and writes to disk later.
 */
package com.talmelia.linodeapi.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The current username, password and API key, kept in SharedPreferences.
 */
public class LinodePreferences {

    private static final String PREFERENCES_NAME = "linodeapi";
    private static final String KEY_API_KEY = "apiKey";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    private final SharedPreferences sharedPreferences;

    private LinodePreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static LinodePreferences getInstance(Context context) {
        return new LinodePreferences(context);
    }

    public boolean isApiKeyAvailable() {
        return isAvailable(KEY_API_KEY);
    }

    public boolean isUsernameAvailable() {
        return isAvailable(KEY_USERNAME);
    }

    public boolean isPasswordAvailable() {
        return isAvailable(KEY_PASSWORD);
    }

    /**
     * Each getter gives null when the key was never stored or has been removed.
     */
    public String getCurrentApiKey() {
        return sharedPreferences.getString(KEY_API_KEY, null);
    }

    public String getCurrentUsername() {
        return sharedPreferences.getString(KEY_USERNAME, null);
    }

    public String getCurrentPassword() {
        return sharedPreferences.getString(KEY_PASSWORD, null);
    }

    /**
     * Android's putString treats a null value as removing the key, so passing null makes
     * isApiKeyAvailable false.
     */
    public void setCurrentApiKey(String apiKey) {
        sharedPreferences.edit().putString(KEY_API_KEY, apiKey).apply();
    }

    public void setCurrentUsername(String username) {
        sharedPreferences.edit().putString(KEY_USERNAME, username).apply();
    }

    public void setCurrentPassword(String password) {
        sharedPreferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * A stored empty string counts as missing, the same as no entry.
     */
    private boolean isAvailable(String key) {
        String value = sharedPreferences.getString(key, null);
        return value != null && !value.isEmpty();
    }

}
