/*
 * Starts the Audience Network SDK through one static call that takes any Context.
 */
package com.melnolix.swapp;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper {

    /**
     * Starts the Audience Network SDK
     */
    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
