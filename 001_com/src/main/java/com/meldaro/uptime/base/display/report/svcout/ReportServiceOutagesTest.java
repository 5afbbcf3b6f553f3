/*
 * Tests ReportServiceOutages.getOutages through an anonymous subclass that replaces both loader
 * hooks. The hostname map is always empty, and only entity 1 has transitions: a list holding the
 * single shared testTransition. Every other id gets an empty list. The tests check entry counts
 * and contents, including the sorter's global mode.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class ReportServiceOutagesTest extends TestCase {
    private ReportServiceOutages report;
	protected boolean globalSort;
    private Long entityWithOneTransition;
    private List<Long> entityList;
	private Long entityWithNoTransitions;
    private StatusTransition testTransition;

    @Override
	protected void setUp() throws Exception {
        entityWithOneTransition = 1L;
		entityWithNoTransitions = 2L;
        entityList = new ArrayList<Long>();
        // setUp assigns the entity ids before building this subclass, and its
        // getTransitionsForEntity compares against them at call time.
        report = new ReportServiceOutages() {
            @Override
            protected Map<Long, String> getHostnameMap() {
                return new HashMap<Long, String>();
            }
            
            @Override
            protected List<StatusTransition> getTransitionsForEntity(Long entityId) {
                if (entityId.equals(entityWithOneTransition)){
                	// Returns a new list holding testTransition. That field is assigned later in
                	// setUp, but it is only read when a test runs.
                	return getSingletonTransitonList();
                }
                return new ArrayList<StatusTransition>();
            }
           
        };
        testTransition = new StatusTransition();
        testTransition.setSampleTime(new Date(0));
        testTransition.setMessage("Transition for entity id "+entityWithOneTransition);
    }

    public void testGetSingleOutageList() {
        entityList.add(entityWithOneTransition);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        assertEquals(1, outagesList.size());
        EntityOutagesInfo outagesListing = outagesList.get(0);
        assertEquals(1, outagesListing.getTransitions().size());
        StatusTransition statusTranstion = outagesListing.getTransitions().get(0);
        // StatusTransition as shown does not override equals, so this checks that the very same
        // instance came through.
        assertEquals(testTransition, statusTranstion);
    }

    public void testGetEmptyOutageList() {
        entityList.add(entityWithNoTransitions);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        EntityOutagesInfo outagesListing = outagesList.get(0);
        List<StatusTransition> transitions = outagesListing.getTransitions();
		assertTrue(transitions.isEmpty());
    }
    
    public void testGetListingForMultipleEntities(){
    	entityList.add(entityWithOneTransition);
    	entityList.add(entityWithNoTransitions);
    	List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        assertEquals(2, outagesList.size());
    }
    
    public void testGetListingForMulitpleEntitiesWithGlobalSort(){
    	entityList.add(entityWithOneTransition);
    	entityList.add(entityWithNoTransitions);
        report.setSortField("global");
    	List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        // With the sort field set to global, the two entities are expected to come back as one
        // entry, unlike the two entries in the test above.
        assertEquals(1, outagesList.size());
    }
    
    private List<StatusTransition> getSingletonTransitonList() {
		List<StatusTransition> transitions = new ArrayList<StatusTransition>();
		transitions.add(testTransition);
		return transitions;
	}

}
