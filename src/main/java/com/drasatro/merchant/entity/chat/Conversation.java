/*
 * Serializable record of one chat conversation: an id, the other member, the message list, and
 * three separately held messages for the opponent's last message, the first message and a main
 * message. These are plain references set and read through accessors. Nothing here keeps the three
 * single messages in step with the list.
 */
package com.drasatro.merchant.entity.chat;

import com.drasatro.merchant.entity.Member;

import java.io.Serializable;
import java.util.List;

/**
 * @description 对话的实体类
 */
public class Conversation implements Serializable {
    private String id;
    private Member opponent;
    private List<Message> messageList;

    private Message opponentLastMsg;
    private Message firstMsg;
    private Message mainMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Member getOpponent() {
        return opponent;
    }

    public void setOpponent(Member opponent) {
        this.opponent = opponent;
    }

    /**
     * Returns the stored list object itself, so changes made through it show up in this
     * conversation.
     */
    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public Message getOpponentLastMsg() {
        return opponentLastMsg;
    }

    public void setOpponentLastMsg(Message opponentLastMsg) {
        this.opponentLastMsg = opponentLastMsg;
    }

    public Message getFirstMsg() {
        return firstMsg;
    }

    public void setFirstMsg(Message firstMsg) {
        this.firstMsg = firstMsg;
    }

    public Message getMainMsg() {
        return mainMsg;
    }

    public void setMainMsg(Message mainMsg) {
        this.mainMsg = mainMsg;
    }
}
