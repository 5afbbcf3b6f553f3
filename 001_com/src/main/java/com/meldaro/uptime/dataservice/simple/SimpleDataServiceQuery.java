/*
 * Base class for named data service queries. Subclasses supply the name and build the result set,
 * while this class keeps a copy of the request parameters and parses the user id and object id out
 * of them.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public abstract class SimpleDataServiceQuery implements DataServiceQuery {

    public static final String KNOWN_PARAM_USER_ID = "userId";
    public static final String KNOWN_OBJECT_ID = "id";

    protected Parameters parameters = null;

    public abstract String getName();

    public abstract DataServiceResultSet getResultSet();

    /**
     * Must run before getUserId, getId or any subclass read of parameters, because the field
     * starts out null.
     */
    public void setParameters(Parameters commandElements) {
        parameters = new Parameters(commandElements);
    }

    public Long getUserId() {
        // Text that is not a decimal long, including an absent userId, makes new Long throw
        // NumberFormatException instead of returning null.
        return new Long(parameters.get(KNOWN_PARAM_USER_ID));
    }

    /**
     * An absent id parameter gives null rather than an exception, so callers must handle a missing
     * object id.
     */
    public Long getId() {
        String id = parameters.get(KNOWN_OBJECT_ID);
        if (id == null) {
            return null;
        }
        return new Long(id);
    }
}
