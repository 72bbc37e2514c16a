/*
 * Holds one lesson's id, name, duration and video address. duration is kept as text, so comparing
 * or adding lesson lengths needs parsing first.
 */
package com.fenvorix.gzk.model;

/**
 * 课程的一个课时。duration 为时长文字（如 "15:20"），videoUrl 为视频地址。
 */
public class KsInfo {

    private String id;
    private String name;
    private String duration;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
