/*
 * Base for named data-service queries that read their inputs from request parameters.
 * setParameters must be called before getUserId or getId, which parse values from the copied
 * Parameters.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.ResultSetQuery;

public abstract class SimpleDataServiceQuery extends ResultSetQuery {

    public static final String KNOWN_PARAM_USER_ID = "userId";
    public static final String KNOWN_OBJECT_ID = "id";
    /**
     * Stays null until setParameters is called; getUserId and getId throw NullPointerException
     * before that.
     */
    protected Parameters parameters = null;

    public abstract DataServiceResultSet getResultSet();

    public void setParameters(com.meldaro.uptime.base.util.Parameters commandElements) {
        parameters = new Parameters(commandElements);
    }

    public Long getUserId() {
        // A missing or non-numeric userId throws NumberFormatException.
        return Long.valueOf(parameters.get(KNOWN_PARAM_USER_ID));
    }

    public Long getId() {
        String id = parameters.get(KNOWN_OBJECT_ID);
        // A missing or empty id returns null instead of throwing; a non-numeric id still throws
        // NumberFormatException.
        if (id == null || id.isEmpty()) {
            return null;
        }

        return Long.valueOf(id);
    }
}
