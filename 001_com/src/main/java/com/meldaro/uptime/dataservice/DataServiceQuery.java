/*
 * A named query that is given request parameters and then read back as a result set.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;

public interface DataServiceQuery {
    String getName();

    void setParameters(Parameters parameters);

    DataServiceResultSet getResultSet();
}
