/*
 * Serializable holder for one comment: its text, a long time value, an integer type, a url and two
 * Member references, creator and quoter. Every field but id has a getter and setter; id can only
 * be written, not read back.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Comment on a page. */
public class Comment implements Serializable {
    private String id;
    private String content;
    private long time;
    private int type;
    private String url;
    /**
     * Creator and quoter hold whole Member objects, so serializing a comment also serializes both
     * members' fields.
     */
    private Member creator;
    private Member quoter;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Member getCreator() {
        return creator;
    }

    public void setCreator(Member creator) {
        this.creator = creator;
    }

    public Member getQuoter() {
        return quoter;
    }

    public void setQuoter(Member quoter) {
        this.quoter = quoter;
    }
}
