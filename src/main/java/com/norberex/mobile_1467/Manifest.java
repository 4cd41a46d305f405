/*
 * Holds the location-service permission name as a compile-time constant.
 */
package com.norberex.mobile_1467;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
