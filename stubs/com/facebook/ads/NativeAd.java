// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so it serves placeholder ads.
package com.facebook.ads;

public class NativeAd implements Ad {

    /** The placeholder registers no view for clicks, so there is nothing to release. */
    public void unregisterView() {
    }
}
