/*
 * Runs one table of link forms against the static URL parsers of both adapters, which are passed
 * in as method references, so the two copies have to agree. Watch, short, embed and videos links
 * each give the bare id, with query parts such as &t=42s or ?autoplay=1 dropped. A link that is
 * not from YouTube gives null. The thumbnail URL is the id's 0.jpg under img.youtube.com.
 */
package com.valbefen.talkingtom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.function.UnaryOperator;

import org.junit.Test;

public class YoutubeUrlTest {

    private static void checkVideoIds(UnaryOperator<String> videoId, UnaryOperator<String> thumbnail) {
        assertEquals("abc123", videoId.apply("https://www.youtube.com/watch?v=abc123&t=42s"));
        assertEquals("xyz789", videoId.apply("https://youtu.be/xyz789"));
        assertEquals("emb456", videoId.apply("https://www.youtube.com/embed/emb456?autoplay=1"));
        assertEquals("vid321", videoId.apply("https://www.youtube.com/videos/vid321"));
        assertEquals("fea654", videoId.apply("https://www.youtube.com/watch?v=fea654&feature=youtu.be"));
        assertNull(videoId.apply("https://example.com/page"));
        assertEquals("http://img.youtube.com/vi/abc123/0.jpg", thumbnail.apply("https://www.youtube.com/watch?v=abc123&t=42s"));
        assertEquals("http://img.youtube.com/vi/xyz789/0.jpg", thumbnail.apply("https://youtu.be/xyz789"));
    }

    @Test
    public void bothAdaptersReadTheVideoIdOfEveryLinkForm() {
        checkVideoIds(ListVideoAdapter::getYoutubeVideoIdFromUrl, ListVideoAdapter::getYoutubeThumbnailUrlFromVideoUrl);
        checkVideoIds(ListReletedVideoAdapter::getYoutubeVideoIdFromUrl, ListReletedVideoAdapter::getYoutubeThumbnailUrlFromVideoUrl);
    }
}
