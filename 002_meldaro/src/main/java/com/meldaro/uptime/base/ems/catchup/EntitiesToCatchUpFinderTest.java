/*
 * Tests noUnverifiedEntities and verify on EntitiesToCatchUpFinder. The fixture is five empty
 * per-data-center lists, and two CatchUpRecord subclasses return a fixed true or false from
 * isDbLinkValid. Because of that, no session or database is needed, and the finder's session is
 * never set.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class EntitiesToCatchUpFinderTest extends TestCase {
    private EntitiesToCatchUpFinder finder;
    private List<List<CatchUpRecord>> unverifiedListPerDataCenter;

    @Override
    protected void setUp() throws Exception {
        finder = new EntitiesToCatchUpFinder();
        unverifiedListPerDataCenter = new ArrayList<List<CatchUpRecord>>();
        unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
        unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
        unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
        unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
        unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
    }

    public void testVerifyEmptyList() {
        List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
        assertTrue(verifiedList.isEmpty());
    }

    /**
     * One record in any single list is enough to flip the result from true to false.
     */
    public void testNoUnverifiedEntities() {
        assertTrue(finder.noUnverifiedEntities(unverifiedListPerDataCenter));

        addValidEntityToDataCenter(3);
        assertFalse(finder.noUnverifiedEntities(unverifiedListPerDataCenter));
    }

    public void testVerifyOneValidItem() {
        addValidEntityToDataCenter(1);
        List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
        assertFalse(verifiedList.isEmpty());
        assertEquals(1, verifiedList.size());
    }

    /**
     * Three lists each hold two valid records, yet only three come back, because verify stops at
     * the first valid record in each list.
     */
    public void testMaxValidIsOnePerDataCenter() {
        addValidEntityToDataCenter(1);
        addValidEntityToDataCenter(1);
        addValidEntityToDataCenter(2);
        addValidEntityToDataCenter(2);
        addValidEntityToDataCenter(3);
        addValidEntityToDataCenter(3);
        List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
        assertEquals(3, verifiedList.size());
    }

    /**
     * Lists that contain only invalid records contribute nothing.
     */
    public void testAllInvalid() {
        addInvalidEntityToDataCenter(1);
        addInvalidEntityToDataCenter(2);
        addInvalidEntityToDataCenter(3);
        List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
        assertTrue(verifiedList.isEmpty());
    }

    /**
     * Lists 1 and 2 each have an invalid record before a valid one, so verify skips past the
     * invalid record and takes the valid one; list 3 has only invalid records, which gives 2 in
     * total.
     */
    public void testMixOfInvalidAndValid() {
        addInvalidEntityToDataCenter(1);
        addValidEntityToDataCenter(1);
        addInvalidEntityToDataCenter(2);
        addValidEntityToDataCenter(2);
        addInvalidEntityToDataCenter(3);
        addInvalidEntityToDataCenter(3);

        List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
        assertEquals(2, verifiedList.size());
    }

    private void addValidEntityToDataCenter(int i) {
        List<CatchUpRecord> list = getListForDataCenter(i);
        list.add(new ValidCatchUpRecord());
    }

    private void addInvalidEntityToDataCenter(int i) {
        List<CatchUpRecord> list = getListForDataCenter(i);
        list.add(new InvalidCatchUpRecord());
    }

    /**
     * The index must be between 0 and 4, matching the five lists created in setUp.
     */
    private List<CatchUpRecord> getListForDataCenter(int i) {
        return unverifiedListPerDataCenter.get(i);
    }

    /**
     * Stubs the link check so the tests control which records verify accepts.
     */
    private static class ValidCatchUpRecord extends CatchUpRecord {
        @Override
        public boolean isDbLinkValid(Session session) {
            return true;
        }
    }

    private static class InvalidCatchUpRecord extends CatchUpRecord {
        @Override
        public boolean isDbLinkValid(Session session) {
            return false;
        }
    }
}
