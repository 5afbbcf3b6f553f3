package com.meldaro.uptime.dataservice.query;

/**
 * Returns every row of the lookup table named by the "table" parameter.
 */
public class GetGenericLookupQuery extends Query {

    @Override
    public String getSql() {
        // The table name is spliced into the SQL text, so it passes the same identifier check as
        // in GetGenericLookupXIDQuery.
        String table = GetGenericLookupXIDQuery.checkIdentifier(parameters.get("table"));
        // Every column of every row is returned, with no filter or ORDER BY, so row order is left
        // to the database.
        return "SELECT * FROM " + table;
    }

    @Override
    public String getName() {
        return "GET_GENERIC_LOOKUP";
    }
}
