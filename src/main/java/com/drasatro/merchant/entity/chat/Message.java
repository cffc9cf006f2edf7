/*
 * Serializable chat message that ties an id and content to a conversation id, with a time kept as
 * a string and whole Member objects for the sender and receiver. Because creator and receiver are
 * full Member references, serializing a message also serializes both members, including their
 * token fields.
 */
package com.drasatro.merchant.entity.chat;

import com.drasatro.merchant.entity.Member;
import java.io.Serializable;

/** Message of a conversation. */
public class Message implements Serializable {
    private String id;
    private String conversationId;
    private String content;
    /**
     * Unlike the long time in Comment, this time is a String, so comparing it as a number needs
     * parsing first.
     */
    private String time;
    private Member creator;
    private Member receiver;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Member getCreator() {
        return creator;
    }

    public void setCreator(Member creator) {
        this.creator = creator;
    }

    public Member getReceiver() {
        return receiver;
    }

    public void setReceiver(Member receiver) {
        this.receiver = receiver;
    }
}
