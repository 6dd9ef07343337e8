/*
 * Shows related videos as YouTube thumbnails and opens a tapped one in a new VideoViewActivity,
 * finishing the current one. The constructor starts loading one Facebook interstitial. Each tap
 * bumps a click counter shared through Constants, and once the counter reaches its limit the tap
 * shows the interstitial instead. The video then opens when that ad is dismissed, using the row
 * index kept in pos.
 */
package com.valbefen.talkingtom.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListReletedVideoAdapter extends RecyclerView.Adapter<ListReletedVideoAdapter.ViewHolder> {

    //FB
    private InterstitialAd FB_interstitialAd;
    private static final String TAG = "ListReletedVideoAdapter";

    Context context;
    List<VideoResponse> videoResponseList;
    /**
     * Index of the last tapped row, set in onClick and read later by Show_FB_InterstitialAds and
     * the dismissal callback to pick the video to open.
     */
    int pos;
    public ListReletedVideoAdapter(Context context, List<VideoResponse> videoResponseList) {
        this.context=context;
        this.videoResponseList=videoResponseList;
        // Requests the interstitial at construction so it can finish loading before the first tap
        // that reaches the click limit.
        Load_FB_InterstitialAds();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listvideo, parent, false);
        return new ListReletedVideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListReletedVideoAdapter.ViewHolder holder, int position) {

        // The thumbnail comes from the video URL alone, through the id extraction below.
        String Image_URL = getYoutubeThumbnailUrlFromVideoUrl(videoResponseList.get(position).getVideoUrl());
        Glide.with(context)
                .load(Image_URL).centerCrop()
                .into(holder.IV_Vthumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pos = position;
                // The counter is a static in Constants, so taps in every adapter using it count
                // together. If the limit were 3, taps at counter 1 and 2 open directly and raise
                // it to 2 and 3; the next tap sees 3, resets it to 1 and goes through the
                // interstitial.
                if (Constants.ADMOB_INTERSTITIAL_Click >= Constants.ADMOB_INTERSTITIAL_COUNT) {
                    Constants.ADMOB_INTERSTITIAL_Click = 1;
                    Show_FB_InterstitialAds();
                } else {
                    Constants.ADMOB_INTERSTITIAL_Click++;
                    // The cast below needs this adapter to be built with a VideoViewActivity as
                    // its context; finishing it makes the new video replace the current screen
                    // instead of stacking on it.
                    Intent i = new Intent(context, VideoViewActivity.class);
                    i.putExtra("YOUTUBE_URL", videoResponseList.get(pos).getVideoUrl());
                    context.startActivity(i);
                    ((VideoViewActivity)context).finish();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoResponseList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView IV_Vthumb;
        public TextView TV_Vtitle;

        public ViewHolder (View itemView) {
            super(itemView);
            IV_Vthumb=itemView.findViewById(R.id.IV_Vthumb);
            TV_Vtitle = itemView.findViewById(R.id.TV_Vtitle);

        }
    }
    /**
     * Builds the 0.jpg still image URL for the id returned by getYoutubeVideoIdFromUrl.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    public static String getYoutubeVideoIdFromUrl(String videoUrl) {
        String thumbnailURL = null;

        // The suffix is stripped first so a watch URL carrying &feature=youtu.be is not taken for
        // a short link by the check below; videoUrl must not be null.
        videoUrl = videoUrl.replace("&feature=youtu.be", "");
        if (videoUrl.toLowerCase().contains("youtu.be")) {
            return videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        }
        Pattern compiledPattern =
                Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = compiledPattern.matcher(videoUrl);

        if (matcher.find()) {
            thumbnailURL = matcher.group();
        }

        return thumbnailURL;

    }
    public void Load_FB_InterstitialAds() {
        // Builds a fresh ad object with the placement id from Constants; its listener drives
        // navigation once the ad closes.
        this.FB_interstitialAd = new InterstitialAd(context, Constants.FB_Interstitial_AdsID);
        if (FB_interstitialAd != null && !FB_interstitialAd.isAdLoaded()) {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Ad dismissed.
                    Intent i = new Intent(context, VideoViewActivity.class);
                    // pos was set by the tap that triggered the ad, so this opens that tap's
                    // video.
                    i.putExtra("YOUTUBE_URL", videoResponseList.get(pos).getVideoUrl());
                    context.startActivity(i);
                    ((VideoViewActivity)context).finish();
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
        // When the ad has not finished loading or failed, the video opens directly so the tap
        // still reaches it.
        if (FB_interstitialAd != null && FB_interstitialAd.isAdLoaded()) {
            FB_interstitialAd.show();
        } else {
            Intent i = new Intent(context, VideoViewActivity.class);
            i.putExtra("YOUTUBE_URL", videoResponseList.get(pos).getVideoUrl());
            context.startActivity(i);
            ((VideoViewActivity)context).finish();
        }
    }
}
