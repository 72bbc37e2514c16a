/*
 * Holds one poem as received: ids, titles, audio, dynasty, author, HTML content and the isLike
 * flag. Favourite-list items fill only contentId and contentTitle, so their other getters return
 * null, and getIsLike returns 0 because an int field defaults to 0.
 */
package com.fenvorix.gzk.model;

/**
 * 诗词。收藏列表中只有 contentId、contentTitle；isLike 为 1 表示已收藏，content 为 HTML。
 */
public class PoetryBean {

    private String id;
    private String title;
    private String contentId;
    private String contentTitle;
    private String voice;
    private int isLike;
    private String chaodai;
    private String authorName;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getVoice() {
        return voice;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getChaodai() {
        return chaodai;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getContent() {
        return content;
    }
}
