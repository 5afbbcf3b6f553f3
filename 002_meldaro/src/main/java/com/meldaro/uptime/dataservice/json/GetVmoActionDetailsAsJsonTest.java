/*
 * Checks that the VMO action details query, given empty parameters, renders its JSON result as an
 * empty object instead of failing.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class GetVmoActionDetailsAsJsonTest extends TestCase {

    public void testNoActionIdGivesEmptyObject() throws Exception {
        GetVmoActionDetailsAsJson query = new GetVmoActionDetailsAsJson();
        query.setParameters(new Parameters());
        assertEquals("{}", query.getJsonData().getFormattedResults());
    }
}
