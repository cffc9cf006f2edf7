// Small working replacement for the selvovex framework's paging info.
package com.selvovex.android.entity;

public class Paging {
    private final int currentPage;
    private final int pageCount;

    public Paging(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }
}
