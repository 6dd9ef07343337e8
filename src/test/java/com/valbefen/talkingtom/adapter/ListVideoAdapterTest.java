/*
 * Starts MainActivity under Robolectric and checks the video list. The tests cover its item count
 * with the two ad rows, the thumbnail request handed to Glide, what a tap opens, the interstitial
 * on every third tap, and where the native ads sit. The static helpers row, assertOpened and
 * closeInterstitial are shared with ListReletedVideoAdapterTest. Before each test the static tap
 * counter is reset and the main looper is idled, so the stub ad manager's posted onAdsLoaded has
 * run and the ads are already in the list.
 */
package com.valbefen.talkingtom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.facebook.ads.NativeAd;
import com.valbefen.talkingtom.Constants;
import com.valbefen.talkingtom.MainActivity;
import com.valbefen.talkingtom.R;
import com.valbefen.talkingtom.VideoViewActivity;
import com.valbefen.talkingtom.model.VideoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The video list, its taps and its ads, from MainActivity as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ListVideoAdapterTest {

    private MainActivity activity;
    private RecyclerView list;
    private String[] urls;

    @Before
    public void startApp() {
        // The counter is static and survives from one test to the next, so each test starts again
        // at tap one.
        Constants.ADMOB_INTERSTITIAL_Click = 1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // NativeAdsManager posts onAdsLoaded to the main looper; idling runs it, which puts the ad
        // rows in place before any count or row is checked.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.RV_videos);
        urls = activity.getResources().getStringArray(R.array.video_urls);
    }

    /** The row at position, made and bound by the RecyclerView's adapter. */
    static RecyclerView.ViewHolder row(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Creating and binding the holder directly lets a test tap any position without layout or
        // scrolling; the view type picks a video holder or an ad holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static void assertOpened(Activity from, String url) {
        // getNextStartedActivity takes the oldest recorded intent off the queue, which is why
        // tests clear the taps they don't check.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        assertEquals(VideoViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("YOUTUBE_URL"));
    }

    static void closeInterstitial() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the button dismisses the dialog, and idling the looper delivers the dismissal;
        // only after that do the tests expect the video to have started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsEveryVideoWithItsThumbnailHandedToGlide() {
        // Two more than the URLs, for the native ad rows at positions 4 and 9.
        assertEquals(urls.length + 2, list.getAdapter().getItemCount());
        ListVideoAdapter.MenuItemViewHolder holder = (ListVideoAdapter.MenuItemViewHolder) row(list, 0);
        // Glide keeps its request in this tag on the thumbnail view, and the request's description
        // must contain the thumbnail URL built from the first video.
        Object request = holder.IV_Vthumb.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(request instanceof Request);
        assertTrue(request.toString(), request.toString().contains(ListVideoAdapter.getYoutubeThumbnailUrlFromVideoUrl(urls[0])));
    }

    @Test
    public void tapOpensTheVideoAndKeepsTheListOpen() {
        row(list, 1).itemView.performClick();
        assertOpened(activity, urls[1]);
        // The list screen stays open behind the video.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyThirdTapShowsTheInterstitialFirst() {
        row(list, 0).itemView.performClick();
        row(list, 1).itemView.performClick();
        shadowOf(activity).clearNextStartedActivities();

        row(list, 2).itemView.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Tap three shows the dialog, and no video starts until the dialog is closed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        closeInterstitial();
        assertOpened(activity, urls[2]);

        // The list stays open, so the next third tap shows a freshly loaded interstitial again.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Row 4 is an ad, so rows 3 and 5 are taps four and five; row 6 is tap six and holds
        // urls[5].
        row(list, 3).itemView.performClick();
        row(list, 5).itemView.performClick();
        shadowOf(activity).clearNextStartedActivities();
        row(list, 6).itemView.performClick();
        // Comparing by identity proves the second interstitial is a new dialog, not the first one
        // shown again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != shown);
        assertNull(shadowOf(activity).getNextStartedActivity());
        closeInterstitial();
        assertOpened(activity, urls[5]);
    }

    @Test
    public void nativeAdsStandAtRowsFourAndNineAndReplaceEachOther() {
        ListVideoAdapter adapter = (ListVideoAdapter) list.getAdapter();
        int video = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // videoResponseList is read directly from the adapter, so the test sees ads and videos
            // exactly in list order.
            Object item = adapter.videoResponseList.get(position);
            if (position == 4 || position == 9) {
                assertTrue(item instanceof NativeAd);
                ListVideoAdapter.NativeAdViewHolder holder = (ListVideoAdapter.NativeAdViewHolder) row(list, position);
                // The ad holder's container holds exactly one rendered ad view.
                assertEquals(1, holder.nativeAdContainer.getChildCount());
            } else {
                // video lags position by one after row 4 and by two after row 9; for example,
                // position 5 holds urls[4].
                assertEquals(urls[video++], ((VideoResponse) item).getVideoUrl());
            }
        }

        int count = adapter.getItemCount();
        for (int i = 0; i < 2; i++) {
            NativeAd replacement = new NativeAd();
            // Each call with 0 puts the new ad at row 4 in place of the old one, and the item
            // count stays the same.
            adapter.addNativeAd(0, replacement);
            assertSame(replacement, adapter.videoResponseList.get(4));
            assertEquals(count, adapter.getItemCount());
        }
    }
}
