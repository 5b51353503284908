/*
 * Constants for building Linode API request URLs and checking the echo reply.
 */
package com.talmelia.linodeapi.config;

public final class Config {

    /**
     * Read once at class load; the linodeapi.url system property overrides this default base URL.
     */
    public static final String API_URL = System.getProperty("linodeapi.url", "https://api.linode.com/");
    public static final String PARAM_PREFIX_API_KEY = "?api_key=";
    public static final String PARAM_PREFIX_API_ACTION = "&api_action=";
    public static final String API_ECHO_KEY = "APIECHO";
    public static final String API_ECHO_VALUE = "received";

}
