/*
 * Holds the shared tap counter and the period that decide when the interstitial shows, plus the
 * two Facebook placement ids.
 */
package com.valbefen.talkingtom;

public class Constants {

    // Shared by both adapters' taps: starting at 1, they go plain, plain, interstitial.
    public static int ADMOB_INTERSTITIAL_Click = 1;
    public static final int ADMOB_INTERSTITIAL_COUNT = 3;

    public static final String FB_Interstitial_AdsID = "interstitial_placement_id";
    public static final String FB_Native_AdsId = "native_placement_id";
}
