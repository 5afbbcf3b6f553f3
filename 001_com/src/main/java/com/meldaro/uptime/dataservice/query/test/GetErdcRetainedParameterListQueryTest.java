/*
 * Checks how GetErdcRetainedParameterListQuery joins a list of entity ids onto an existing
 * comma-separated id string, and that setting parameters with an empty group id leaves entity_id
 * as given. setUp builds a fresh query before each test, so no state carries between them.
 */
package com.meldaro.uptime.dataservice.query.test;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.simple.GetErdcRetainedParameterListQuery;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class GetErdcRetainedParameterListQueryTest extends TestCase {
    private GetErdcRetainedParameterListQuery query;
    @Override
    protected void setUp() throws Exception {
        query = new GetErdcRetainedParameterListQuery();
    }

    public void testAppendEntityIds() {
        List<Long> idList = new ArrayList<Long>();
        idList.add(1L);
        idList.add(2L);
        idList.add(3L);

        // With no existing string, the ids are simply joined with commas and no leading separator.
        assertEquals("1,2,3", query.appendEntityIds( idList,null));
    }

    public void testAppendEntityIdsWithExistingIds() {
        List<Long> idList = new ArrayList<Long>();
        idList.add(4L);
        idList.add(5L);
        idList.add(6L);

        // Existing ids come first and the new ones follow after a single comma: "1,2,3" plus
        // [4,5,6] gives "1,2,3,4,5,6".
        assertEquals("1,2,3,4,5,6", query.appendEntityIds( idList,"1,2,3"));
    }

    public void testAppendEntityIdsWithEmptyExistingIds() {
        List<Long> idList = new ArrayList<Long>();
        idList.add(1L);
        idList.add(2L);
        idList.add(3L);

        // An empty existing string gives the same result as null, so no stray leading comma
        // appears.
        assertEquals("1,2,3", query.appendEntityIds( idList,""));
    }
    
    public void testWithEmptyGroupId(){
    	Parameters parameters = new Parameters();
    	parameters.put("entity_group_id", "");
    	parameters.put("entity_id","1,2,3");
    	query.setParameters(parameters);
    	// The assertion reads the same Parameters object handed to setParameters, so it checks
    	// that entity_id in that map is left as "1,2,3".
    	assertEquals("1,2,3", parameters.get("entity_id"));
    }

}
