/*
 * Holds the root address; its trailing slash makes relative paths resolve beneath api/.
 */
package com.garvonor.user.fywl.net.url;

public class BaseUrl {
    public static final String BASE_URL = "https://www.shopapi.example/api/";
}
