// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so it serves placeholder ads.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is ignored here.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /** Gives a placeholder ad at once. */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loaded = true;
        // Loading always succeeds, and onAdLoaded is called before loadAd returns; the SDK loads
        // over the network and reports later.
        listener.onAdLoaded(this);
    }

    /** Shows the placeholder once: a dialog with the word "Ad" on a solid colour, closed by its button. */
    public void show() {
        loaded = false;
        TextView view = NativeAdView.placeholder(context, Color.rgb(26, 35, 126), Color.WHITE);
        view.setMinHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
        dialog.show();
        listener.onInterstitialDisplayed(this);
    }

    /** The load settings, built by buildLoadAdConfig().withAdListener(listener).build(). */
    public static class LoadConfig {

        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
