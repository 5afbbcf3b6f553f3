package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Tests outage listing against a ReportServiceOutages whose hostname and transition lookups are
 * overridden, so no database is touched.
 */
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

        // The anonymous subclass replaces the data sources: entity 1 yields exactly one
        // transition, every other id yields an empty list.
        report = new ReportServiceOutages() {
            @Override
            protected Map<Long, String> getHostnameMap() {
                return getInitHostnameMap();
            }
            @Override
            protected List<StatusTransition> getTransitionsForEntity(Long entityId) {
                if (entityId.equals(entityWithOneTransition)) {
                    return getSingletonTransitonList();
                } else {
                    return new ArrayList<StatusTransition>();
                }
            }
        };
        testTransition = new StatusTransition();
        testTransition.setSampleTime(new Date(0));
        // The message is built from the entity id, so the expected transition in
        // testGetSingleOutageList is this very object, handed back by the stubbed lookup.
        testTransition.setMessage("Transition for entity id "+entityWithOneTransition);
    }
    
    /**
     * Only ids 1 and 2 are used by the tests; id 3 has no transitions and is never passed to
     * getOutages.
     */
    private Map<Long, String> getInitHostnameMap() {
        HashMap<Long,String> hostnameMap = new HashMap<Long,String>();
        hostnameMap.put(1L, "ccccccc");
        hostnameMap.put(2L, "ZZZZZZZ");
        hostnameMap.put(3L, "aaaaa (BBBBBBB)");
        return hostnameMap;
    }

    public void testGetSingleOutageList() {
        entityList.add(entityWithOneTransition);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        assertEquals(1, outagesList.size());
        EntityOutagesInfo outagesListing = outagesList.get(0);
        assertEquals(1, outagesListing.getTransitions().size());
        StatusTransition statusTranstion = outagesListing.getTransitions().get(0);
        assertEquals(testTransition, statusTranstion);
    }

    /**
     * An entity with no transitions still gets its own EntityOutagesInfo entry, holding an empty
     * transition list rather than being dropped.
     */
    public void testGetEmptyOutageList() {
        entityList.add(entityWithNoTransitions);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        EntityOutagesInfo outagesListing = outagesList.get(0);
        List<StatusTransition> transitions = outagesListing.getTransitions();
        assertTrue(transitions.isEmpty());
    }

    public void testGetListingForMultipleEntities() {
        entityList.add(entityWithOneTransition);
        entityList.add(entityWithNoTransitions);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        assertEquals(2, outagesList.size());
    }

    /**
     * With the "global" sort field the two entities come back as one combined listing, not one
     * entry per entity.
     */
    public void testGetListingForMulitpleEntitiesWithGlobalSort() {
        entityList.add(entityWithOneTransition);
        entityList.add(entityWithNoTransitions);
        report.setSortField("global");
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        assertEquals(1, outagesList.size());
    }

    private List<StatusTransition> getSingletonTransitonList() {
        List<StatusTransition> transitions = new ArrayList<StatusTransition>();
        transitions.add(testTransition);
        return transitions;
    }

}
