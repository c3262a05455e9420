// Stand-in for the ad service's holder of one more banner size (no ad service here).
package com.google.android.gms.ads;

public class d_2 {
    public static final AdSize c = new AdSize();
}
