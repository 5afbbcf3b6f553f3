/*
 * Formats each query response as the result set's column-1 string, unchanged.
 */
package com.meldaro.uptime.dataservice;

public class JsonQueryExecutor extends QueryExecutor{
    
    @Override
    protected String formatResponse(DataServiceResultSet rs) {
        return rs.getString(1);
    }
}
