// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so it serves placeholder ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Makes count placeholder ads and tells the listener on the main thread. */
    public void loadAds() {
        for (int i = 0; i < count; i++) {
            ads.add(new NativeAd());
        }
        // Every load succeeds, so onAdError is never called; onAdsLoaded runs only once the main
        // looper is idled.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdsLoaded());
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** Hands the loaded ads out in turn. */
    public NativeAd nextNativeAd() {
        return ads.get(next++ % ads.size());
    }

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
