/*
 * Builds the SQL that reads combined_time_period rows, ordered by id. When "time_period_id" is
 * given, only the listed ids are selected; otherwise all rows with hidden = 0 are selected.
 */
package com.meldaro.uptime.dataservice.query;

public class GetTimePeriodSimpleQuery extends Query {

    @Override
    public String getSql() {
        StringBuilder builder = new StringBuilder();

        builder.append("SELECT * FROM combined_time_period");

        if (parameters.containsKey("time_period_id")) {
            // The parameter is inlined only after toIdList has reduced it to parsed longs, e.g.
            // "3, x,7" becomes "3,7".
            builder.append(" where id IN (" + toIdList(parameters.get("time_period_id")) + ")");
        } else {
            builder.append(" where hidden=0");
        }

        builder.append(" ORDER BY id");

        return builder.toString();
    }

    // keeps only the numeric ids of a comma separated list
    private String toIdList(String value) {
        StringBuilder ids = new StringBuilder();
        if (value != null) {
            for (String token : value.split(",")) {
                try {
                    long id = Long.parseLong(token.trim());
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(id);
                } catch (NumberFormatException e) {
                    // not an id, skipped
                }
            }
        }
        // "NULL" keeps the IN list valid when no token parses; IN (NULL) matches no row.
        return ids.length() > 0 ? ids.toString() : "NULL";
    }

    public String getName() {
        return "GET_TIME_PERIOD_SIMPLE";
    }

}
