// Small working replacement for the selvovex framework's page of results.
package com.selvovex.android.entity;

import java.util.List;

public class Page<T> {
    private final List<T> items;
    private final Paging paging;

    public Page(List<T> items, Paging paging) {
        this.items = items;
        this.paging = paging;
    }

    public List<T> getItems() {
        return items;
    }

    public Paging getPaging() {
        return paging;
    }
}
