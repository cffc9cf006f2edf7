// Small working replacement for the Umeng feedback SDK: one reply of a conversation.
package com.umeng.fb.model;

public class Reply {
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public final String content;
    public final long created_at;
    public String status;

    public Reply(String content, long createdAt, String status) {
        this.content = content;
        this.created_at = createdAt;
        this.status = status;
    }
}
