/*
 * Starts VideoViewActivity under Robolectric the way the list starts it. The tests then check the
 * embed URL, the size of the related list and what a tap on a related row does. The static tap
 * counter outlives activities and tests, so it is reset to 1 before each one. The helpers row,
 * assertOpened and closeInterstitial come from ListVideoAdapterTest. The interstitial test opens
 * two screens to show that the tap count carries from one screen to the next.
 */
package com.valbefen.talkingtom.adapter;

import static com.valbefen.talkingtom.adapter.ListVideoAdapterTest.assertOpened;
import static com.valbefen.talkingtom.adapter.ListVideoAdapterTest.closeInterstitial;
import static com.valbefen.talkingtom.adapter.ListVideoAdapterTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbefen.talkingtom.Constants;
import com.valbefen.talkingtom.R;
import com.valbefen.talkingtom.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The video screen and its related videos, on VideoViewActivity as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListReletedVideoAdapterTest {

    private String[] urls;

    @Before
    public void resetCounter() {
        // Without this reset, taps from earlier tests would move the third-tap interstitial to
        // some other tap.
        Constants.ADMOB_INTERSTITIAL_Click = 1;
        urls = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.video_urls);
    }

    private static VideoViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        intent.putExtra("YOUTUBE_URL", url);
        // setup() takes the activity through create, start and resume, so its WebView and adapter
        // exist before the test looks at them.
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    private static RecyclerView related(VideoViewActivity activity) {
        return activity.findViewById(R.id.RV_related);
    }

    @Test
    public void screenPlaysTheReceivedVideoAboveTheRelatedList() {
        String[][] cases = {{"https://www.youtube.com/watch?v=abc123&t=5", "abc123"}, {"https://youtu.be/xyz789", "xyz789"}};
        for (String[] c : cases) {
            VideoViewActivity activity = open(c[0]);
            WebView video = activity.findViewById(R.id.WV_video);
            // The second case shows that the embed URL keeps only the id, so the &t=5 in the first
            // case is dropped.
            assertEquals("https://www.youtube.com/embed/" + c[1], shadowOf(video).getLastLoadedUrl());
            assertTrue(video.getSettings().getJavaScriptEnabled());
            // The related list has exactly one row per URL, with no ad rows, unlike the main
            // list's count of length + 2.
            assertEquals(urls.length, related(activity).getAdapter().getItemCount());
        }
    }

    @Test
    public void tapOnARelatedVideoOpensItAndFinishesTheScreen() {
        VideoViewActivity activity = open(urls[0]);
        row(related(activity), 3).itemView.performClick();
        assertOpened(activity, urls[3]);
        // Unlike a tap in the main list, a related tap finishes this screen so that the new video
        // screen takes its place.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdTapShowsTheInterstitialBeforeTheVideo() {
        VideoViewActivity first = open(urls[0]);
        row(related(first), 1).itemView.performClick();
        row(related(first), 2).itemView.performClick();
        // Taps one and two open videos straight away; clearing their intents leaves only what tap
        // three starts.
        shadowOf(first).clearNextStartedActivities();

        // This is a new screen, but the counter now stands at 3, so its very first tap counts as
        // the third.
        VideoViewActivity third = open(urls[2]);
        row(related(third), 4).itemView.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // While the dialog is up, no video starts and the screen stays open.
        assertNull(shadowOf(third).getNextStartedActivity());
        assertFalse(third.isFinishing());
        // The video opens and the screen finishes only after the dialog is closed.
        closeInterstitial();
        assertOpened(third, urls[4]);
        assertTrue(third.isFinishing());
    }
}
