/*
 * Serializable industry entry holding an integer id, a name and an attention flag. Both id and
 * attention have two setters each, so either form of input lands in the same field.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Industry; id 0 means all. */
public class Industry implements Serializable {
    private boolean attention;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Throws NumberFormatException for null or non-numeric text such as "12a"; "12" stores 12.
     */
    public void setId(String id) {
        this.id = Integer.parseInt(id);
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setIsAttention(boolean attention) {
        this.attention = attention;
    }
}
