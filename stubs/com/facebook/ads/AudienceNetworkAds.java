// Stand-in for the Audience Network ad SDK's start-up: it starts nothing and shows no ads.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    /**
     * Only logs here. The real SDK initialises itself.
     */
    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "stand-in SDK: no ads");
    }
}
