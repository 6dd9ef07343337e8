/*
 * Builds the start screen. Every URL in the video_urls array becomes a VideoResponse, and
 * ListVideoAdapter shows the list in a vertical RecyclerView. Only then is the adapter asked to
 * load its native ads.
 */
package com.valbefen.talkingtom;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbefen.talkingtom.adapter.ListVideoAdapter;
import com.valbefen.talkingtom.model.VideoResponse;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The list is typed Object rather than VideoResponse because the adapter also keeps
        // NativeAd entries in it; tests find them at rows 4 and 9.
        List<Object> videos = new ArrayList<Object>();
        for (String url : getResources().getStringArray(R.array.video_urls)) {
            videos.add(new VideoResponse(url));
        }

        RecyclerView recyclerView = findViewById(R.id.RV_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListVideoAdapter adapter = new ListVideoAdapter(this, videos);
        recyclerView.setAdapter(adapter);
        adapter.initNativeAds();
    }
}
