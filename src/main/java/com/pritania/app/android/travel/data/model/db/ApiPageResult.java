/*
 * Immutable holder for one page of a query result: the query string, a nullable next value, the
 * object ids on the page and a total count, each fixed once in the constructor.
 */
package com.pritania.app.android.travel.data.model.db;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

@Deprecated
public class ApiPageResult {
    @NonNull
    public final String queryStr;
    @Nullable
    public final Integer next;// nullable int
    public final List<Long> objIds;
    public final int totalCount;

    public ApiPageResult(@NonNull String queryStr, @Nullable Integer next,
                         List<Long> objIds, int totalCount) {
        this.queryStr = queryStr;
        this.objIds = objIds;
        this.totalCount = totalCount;
        this.next = next;
    }
}
