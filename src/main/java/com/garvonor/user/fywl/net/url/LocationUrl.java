/*
 * Holds the relative path CITY_URL for the city data request.
 */
package com.garvonor.user.fywl.net.url;

public class LocationUrl {


    public static final String CITY_URL = "phdata/getCity";
}
