/*
 * Immutable holder for one video URL, the item that both adapters read.
 */
package com.valbefen.talkingtom.model;

public class VideoResponse {

    private final String videoUrl;

    public VideoResponse(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
