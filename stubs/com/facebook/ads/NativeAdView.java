// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so it serves placeholder ads.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    /** A placeholder 300dp high, the only type there is: the word "Ad" on a solid colour. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        TextView view = placeholder(context, Color.rgb(255, 224, 130), Color.BLACK);
        // Converts 300dp to pixels, e.g. 600 at density 2.0; the nativeAd argument is ignored,
        // while the SDK draws that ad's content.
        int height = Math.round(300 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /** The word "Ad" in the given text colour on a solid background; the interstitial shows one too. */
    static TextView placeholder(Context context, int background, int text) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(32);
        view.setTextColor(text);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
