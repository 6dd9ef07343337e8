/*
 * Shows YouTube videos mixed with Facebook native ad rows and opens a tapped video in
 * VideoViewActivity while the list stays open. The backing list holds both VideoResponse and
 * NativeAd objects. getItemViewType picks the row layout from each element's class, and
 * onBindViewHolder casts to match. initNativeAds, called separately after construction, requests
 * about one native ad per five items, and addNativeAd inserts each one at every fifth row. Taps
 * share the Constants click counter with other adapters and periodically go through an
 * interstitial.
 */
package com.valbefen.talkingtom.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbefen.talkingtom.Constants;
import com.valbefen.talkingtom.R;
import com.valbefen.talkingtom.VideoViewActivity;
import com.valbefen.talkingtom.model.VideoResponse;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //FB
    private InterstitialAd FB_interstitialAd;
    private static final String TAG = "ListVideoAdapter";

    Context context;
    /**
     * Mixed rows: VideoResponse entries plus NativeAd objects inserted by addNativeAd. The adapter
     * calls add and remove on this same list object, so the caller's list changes too.
     */
    List<Object> videoResponseList;
    /**
     * URL of the last tapped video, kept for the interstitial dismissal callback and the no-ad
     * fallback.
     */
    String YOUTUBE_URLINTNT;
    int pos;

    /**
     * Ad for each slot index; slot n is shown at list row n*5+4.
     */
    ArrayList<com.facebook.ads.NativeAd> nativeAd = new ArrayList<com.facebook.ads.NativeAd>();

    // FB Native Ads
    private NativeAdsManager fbNativeManager;

    private static final String FB_NATIVE_AD_ID = Constants.FB_Native_AdsId;

    int NumAdsRequested;

    private final int ITEM_TYPE_DATA = 0;
    private final int ITEM_TYPE_AD = 1;
    /**
     * The first ad goes after four data rows, at index 4, and then one comes every five rows.
     */
    private final int AD_POSITION = 4, AD_POSITION_EVERY_COUNT = 5;

    public ListVideoAdapter(Context context, List<Object> videoResponseList) {
        this.context=context;
        this.videoResponseList=videoResponseList;
        // One ad per five items, rounded down: 23 items request 4 ads, and fewer than 5 items
        // request none.
        NumAdsRequested = (videoResponseList.size() / AD_POSITION_EVERY_COUNT);
        fbNativeManager = new NativeAdsManager(context, FB_NATIVE_AD_ID, NumAdsRequested);
        Load_FB_InterstitialAds();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so an ad row gets the natlayout container.
        if (viewType == ITEM_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.natlayout, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listvideo, parent, false);
            return new MenuItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders,final int position) {
        if (holders instanceof NativeAdViewHolder) {
            NativeAdViewHolder holder = (NativeAdViewHolder) holders;
            // This cast matches the viewType check, since only NativeAd elements produce this
            // holder.
            com.facebook.ads.NativeAd currentNativeAd = (com.facebook.ads.NativeAd) videoResponseList.get(position);

            View adView = NativeAdView.render(context, currentNativeAd, NativeAdView.Type.HEIGHT_300);
            // A recycled holder may still contain an earlier ad view, so it is cleared before the
            // new one is added.
            holder.nativeAdContainer.removeAllViews();
            holder.nativeAdContainer.addView(adView);

        } else {
            final MenuItemViewHolder holder = (MenuItemViewHolder) holders;
            final VideoResponse video = (VideoResponse) videoResponseList.get(position);

            String Image_URL = getYoutubeThumbnailUrlFromVideoUrl(video.getVideoUrl());
            Glide.with(context)
                    .load(Image_URL).centerCrop()
                    .into(holder.IV_Vthumb);



            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both values are captured here because the dismissal callback and the
                    // fallback run after this handler returns.
                    pos = position;
                    YOUTUBE_URLINTNT=video.getVideoUrl();

                    // Same shared counter rule: at the limit it resets to 1 and the tap goes
                    // through the interstitial. Unlike the related list, the current screen is not
                    // finished.
                    if (Constants.ADMOB_INTERSTITIAL_Click >= Constants.ADMOB_INTERSTITIAL_COUNT) {
                        Constants.ADMOB_INTERSTITIAL_Click = 1;
                        Show_FB_InterstitialAds();
                    } else {
                        Constants.ADMOB_INTERSTITIAL_Click++;
                        Intent i = new Intent(context, VideoViewActivity.class);
                        i.putExtra("YOUTUBE_URL", YOUTUBE_URLINTNT);
                        context.startActivity(i);

                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return videoResponseList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The element's class decides the row type; anything that is not a NativeAd is treated as
        // a VideoResponse when bound.
        if (videoResponseList.get(position) instanceof com.facebook.ads.NativeAd)
            return ITEM_TYPE_AD;
        return ITEM_TYPE_DATA;
    }

    //Video thumnails
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    public static String getYoutubeVideoIdFromUrl(String videoUrl) {
        String thumbnailURL = null;

        // Removing the suffix first keeps a watch URL ending in &feature=youtu.be out of the
        // short-link branch.
        videoUrl = videoUrl.replace("&feature=youtu.be", "");
        if (videoUrl.toLowerCase().contains("youtu.be")) {
            return videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        }
        // Takes the id after watch?v=, /videos/ or embed/ up to #, & or ?, e.g.
        // .../embed/abc123?rel=0 gives abc123; without a match the result stays null.
        Pattern compiledPattern =
                Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = compiledPattern.matcher(videoUrl);

        if (matcher.find()) {
            thumbnailURL = matcher.group();
        }

        return thumbnailURL;

    }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView IV_Vthumb;
        public TextView TV_Vtitle;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            IV_Vthumb = itemView.findViewById(R.id.IV_Vthumb);
            TV_Vtitle = itemView.findViewById(R.id.TV_Vtitle);

        }
    }
    //Native Ad View Holder
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout nativeAdContainer;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(R.id.adContainer);
        }

    }
    //Interstitial
    public void Load_FB_InterstitialAds() {
        // A new ad object replaces the previous one on each call, including the reload made from
        // the dismissal callback.
        this.FB_interstitialAd = new InterstitialAd(context, Constants.FB_Interstitial_AdsID);
        if (FB_interstitialAd != null && !FB_interstitialAd.isAdLoaded()) {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Ad dismissed: load the next one, as this list stays open.
                    Load_FB_InterstitialAds();
                    // Uses the URL saved by the tap that led to this ad.
                    Intent i = new Intent(context, VideoViewActivity.class);
                    i.putExtra("YOUTUBE_URL", YOUTUBE_URLINTNT);
                    context.startActivity(i);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };

            // load the ad
            FB_interstitialAd.loadAd(
                    FB_interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
        else
            Log.d(TAG,"Load_FB_INterstitialAds: Alearady Loaded.");
    }
    public void Show_FB_InterstitialAds() {
        // If no ad is ready, the video opens right away.
        if (FB_interstitialAd != null && FB_interstitialAd.isAdLoaded()) {
            FB_interstitialAd.show();
        } else {
            Intent i = new Intent(context, VideoViewActivity.class);
            i.putExtra("YOUTUBE_URL", YOUTUBE_URLINTNT);
            context.startActivity(i);
        }
    }
    //ads
    public void initNativeAds() {
        // Skips loading when the list is too short to reach the first ad slot at index 4.
        if (videoResponseList.size() > AD_POSITION) {
            fbNativeManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Slots are filled in order from 0, which on a first load keeps
                    // nativeAd.add(i, ...) within the list's bounds. Load errors below are
                    // ignored, so the list then shows no ads.
                    final int FBAdSize = fbNativeManager.getUniqueNativeAdCount();
                    for (int i = 0; i < FBAdSize; i++) {
                        addNativeAd(i, fbNativeManager.nextNativeAd());
                    }
                }

                @Override
                public void onAdError(AdError adError) {

                }
            });
            fbNativeManager.loadAds();
        }
    }
    /**
     * Places an ad into slot pos. A null ad is ignored. If the slot already holds an ad, that ad
     * is unregistered, its row removed and the new ad recorded in its place; otherwise the new ad
     * is recorded.
     */
    public void addNativeAd(int pos, com.facebook.ads.NativeAd ad) {
        if (ad == null) {
            return;
        }
        // Replacement path: the old ad's row is removed here, and the block below re-inserts the
        // new ad at the same index.
        if (nativeAd.size() > pos && nativeAd.get(pos) != null) {
            nativeAd.get(pos).unregisterView();
            // Slot to row: pos 0 is row 4, pos 1 is row 9 and pos 2 is row 14. Earlier ads already
            // occupy rows, so each ad has four video rows before it.
            videoResponseList.remove((pos * AD_POSITION_EVERY_COUNT) + AD_POSITION);
            nativeAd.set(pos, ad);
            notifyDataSetChanged();
        } else
            nativeAd.add(pos, ad);
        // Inserts only when the list extends past the target row. A list of exactly 9 rows gets no
        // ad at row 9, though the ad is still recorded in nativeAd.
        if (videoResponseList.size() > (pos * AD_POSITION_EVERY_COUNT) + AD_POSITION) {
            videoResponseList.add((pos * AD_POSITION_EVERY_COUNT) + AD_POSITION, ad);
            notifyDataSetChanged();
        }
    }
}
