/*
 * Reuses the paging statistics graph unchanged, except that the query it builds is flagged for
 * Windows before being returned.
 */
package com.meldaro.uptime.base.display.graph;

public class GraphPagingStatisticWindows extends GraphPagingStatistic {
    @Override
    protected PagingStatisticQuery getQuery() {
        PagingStatisticQuery pagingStatisticQuery = super.getQuery();
        pagingStatisticQuery.setWindows(true);
        return pagingStatisticQuery;
    }
    
}
