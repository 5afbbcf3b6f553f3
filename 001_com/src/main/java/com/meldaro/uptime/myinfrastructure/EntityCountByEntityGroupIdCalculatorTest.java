/*
 * JUnit 3 tests that feed the calculator hand-built membership maps and visible lists, then check
 * the counts for each group. setUp gives each test a fresh calculator. The private helpers build
 * group 1 containing entity 1, and a visible list holding only entity 1.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class EntityCountByEntityGroupIdCalculatorTest extends TestCase {
    private EntityCountByEntityGroupIdCalculator calc;

    @Override
    protected void setUp() throws Exception {
        calc = new EntityCountByEntityGroupIdCalculator();
    }

    /**
     * One group with one member that is also visible: the result must have the single key 1, with
     * both counts equal to 1.
     */
    public void testSimpleCaseAllVisible() {
        calc.setEntityGroupMembershipMap(membershipMap());
        calc.setVisibleEntities(visibleEntities());
        Map<Long, GroupCountItem> result = calc.calculate();
        assertEquals(1, result.size());
        Set<Long> keys = result.keySet();
        // This loop body runs exactly once, because the size was just asserted to be 1.
        for (Long entityGroupId : keys) {
            assertEquals(1L, entityGroupId.longValue());
            GroupCountItem count = result.get(entityGroupId);
            assertEquals(1L, count.getAllSize().longValue());
            assertEquals(1L, count.getVisibleSize().longValue());
        }
    }

    public void testSimpleCaseSomeVisible() {
        Map<Long, List<Long>> membershipMap = membershipMap();
        // Clears the helper's entry so that group 1 can be redefined with members 1 and 2. Only
        // entity 1 is visible, so the expected counts are 2 for all members and 1 for visible
        // ones.
        membershipMap.clear();
        membershipMap.put(1L, listify(1L, 2L));
        calc.setEntityGroupMembershipMap(membershipMap);
        calc.setVisibleEntities(visibleEntities());
        Map<Long, GroupCountItem> result = calc.calculate();
        assertEquals(1, result.size());
        Set<Long> keys = result.keySet();
        for (Long entityGroupId : keys) {
            assertEquals(new Long(1L), entityGroupId);
            GroupCountItem count = result.get(entityGroupId);
            assertEquals(new Integer(2), count.getAllSize());
            assertEquals(new Integer(1), count.getVisibleSize());
        }
    }

    private List<Long> visibleEntities() {
        List<Long> result = new ArrayList<Long>();
        result.add(1L);
        return result;
    }

    private Map<Long, List<Long>> membershipMap() {
        Map<Long, List<Long>> map = new HashMap<Long, List<Long>>();
        map.put(1L, listify(1L));
        return map;
    }

    /**
     * Copies the varargs into a mutable ArrayList.
     */
    private List<Long> listify(Long... longs) {
        List<Long> list = new ArrayList<Long>();
        for (Long value : longs) {
            list.add(value);
        }
        return list;
    }

}
