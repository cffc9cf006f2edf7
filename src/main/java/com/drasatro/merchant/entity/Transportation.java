package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Transportation of a park; category 1 sea, 2 land, 3 air, 4 river. */
public class Transportation implements Serializable {
    private String id;
    private String name;
    private int category;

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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
