package com.pritania.app.android.travel.data.model.api;

import java.util.List;

/**
 * One page of a paged list: its rows, the number of rows in all pages and the number of pages.
 */
public class BasePage<T> {
    private List<T> rows;
    private int totals;
    private int pages;

    public List<T> getRows() {
        return rows;
    }

    public int getTotals() {
        return totals;
    }

    public int getPages() {
        return pages;
    }
}
