/*
 * Runs the retained-parameter query for an id that matches no instance and expects a result set
 * with no rows rather than an error.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class GetErdcRetainedParameterByErdcIdTest extends TestCase {

    public void testUnknownInstanceGivesEmptyResult() {
        GetErdcRetainedParameterByErdcId query = new GetErdcRetainedParameterByErdcId();
        Parameters parameters = new Parameters();
        parameters.put("id", "-1");
        query.setParameters(parameters);
        assertFalse(query.getResultSet().next());
    }
}
