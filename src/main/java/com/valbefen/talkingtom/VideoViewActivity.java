/*
 * Plays one video and lists the videos below it. The URL arrives in the YOUTUBE_URL extra,
 * ListReletedVideoAdapter's static parser cuts out its id, and a WebView loads the YouTube embed
 * page for that id. The whole video_urls array, the playing video included, fills the related
 * RecyclerView.
 */
package com.valbefen.talkingtom;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbefen.talkingtom.adapter.ListReletedVideoAdapter;
import com.valbefen.talkingtom.model.VideoResponse;

import java.util.ArrayList;
import java.util.List;

public class VideoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        String url = getIntent().getStringExtra("YOUTUBE_URL");
        WebView webView = findViewById(R.id.WV_video);
        // The embedded YouTube player runs on JavaScript, and a test checks that it is switched
        // on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + ListReletedVideoAdapter.getYoutubeVideoIdFromUrl(url));

        List<VideoResponse> videos = new ArrayList<VideoResponse>();
        for (String link : getResources().getStringArray(R.array.video_urls)) {
            videos.add(new VideoResponse(link));
        }
        RecyclerView recyclerView = findViewById(R.id.RV_related);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ListReletedVideoAdapter(this, videos));
    }
}
