// Stand-in for the ad service's banner sizes (no ad service here): two named sizes, nothing else.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize c = new AdSize();
    public static final AdSize g = new AdSize();
}
