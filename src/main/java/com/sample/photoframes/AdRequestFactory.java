/*
 * Builds the ad request used for the activity's banner and interstitial loads, tagged with one
 * test device.
 */
package com.sample.photoframes;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public static AdRequest createAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
    }
}
