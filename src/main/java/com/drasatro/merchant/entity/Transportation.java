/*
 * Serializable pair of a string id and a name, each with a plain getter and setter and no
 * validation.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Transportation of a park. */
public class Transportation implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
