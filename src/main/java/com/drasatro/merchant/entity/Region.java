/*
 * Serializable node of a region tree: each region has an integer id, the id of its parent, a name
 * and a level, plus two integer flags, hasChild and folderStatus. The class holds no child list,
 * so the hierarchy exists only through parentId values that point at other regions' ids.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Region; level 0 province, 1 city, 2 county. */
public class Region implements Serializable {
    private int id;
    private int parentId;
    private String name;
    private int level;
    private int hasChild;
    private int folderStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    public int getFolderStatus() {
        return folderStatus;
    }

    public void setFolderStatus(int folderStatus) {
        this.folderStatus = folderStatus;
    }
}
