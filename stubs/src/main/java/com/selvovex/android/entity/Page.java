// Small working replacement for the selvovex framework's page of results.
package com.selvovex.android.entity;

public class Page<T> {
    private final Paging paging;

    public Page(Paging paging) {
        this.paging = paging;
    }

    public Paging getPaging() {
        return paging;
    }
}
