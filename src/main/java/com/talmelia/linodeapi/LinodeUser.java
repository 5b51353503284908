package com.talmelia.linodeapi;

/**
 * A Linode account: its username, password and token (the API key).
 */
public class LinodeUser {

    private final String username;
    private final String password;
    private final String token;

    public LinodeUser(String username, String password, String token) {
        this.username = username;
        this.password = password;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

}
