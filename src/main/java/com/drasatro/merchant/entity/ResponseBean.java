/*
 * Serializable reply envelope of an integer code and a message string, both with getters and
 * setters; code is 0 when never set.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Envelope of a reply without payload. */
public class ResponseBean implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
