// Stand-in for the Umeng community SDK: a community user.
package com.umeng.comm.core.beans;

public class CommUser {
    public String id;
    public Source source;
    public String name;
    public String iconUrl;
    public Gender gender;

    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }

    public enum Gender {
        MALE, FEMALE
    }
}
