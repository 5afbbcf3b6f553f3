/*
 * JUnit 3 tests for FlattenedTopologyCalculator. One test checks the flattened relations of a
 * two-level chain, and two tests check that cycles raise IllegalArgumentException.
 */
package com.meldaro.uptime.topology;

import java.util.List;

import junit.framework.TestCase;

public class FlattenedTopologyCalculatorTest extends TestCase {
    private FlattenedTopologyCalculator calc;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        calc = new FlattenedTopologyCalculator();
    }

    public void testCalculator() {
        calc.addParentRelation(3,1);
        calc.addParentRelation(5,3);
        List<FlattenedTopologyRelation> flattened = calc.getFlattenedTopology();
        // Children are visited in ascending order: child 3 yields its parent 1, then child 5
        // yields 3 and then 3's parent 1.
        assertEquals("[(1,3), (3,5), (1,5)]", flattened.toString());
    }

    public void testCycleProducesError() {
        calc.addParentRelation(1,2);
        calc.addParentRelation(2,1);
        try {
            calc.getFlattenedTopology();
            fail("cyclic dependency");
        } catch (IllegalArgumentException e) {}
    }

    public void testCycleLessObvious() {
        calc.addParentRelation(1,2);
        calc.addParentRelation(2,3);
        // Starting from child 1, the walk visits 2, then 3, then 2 again, and the repeat raises
        // the error.
        calc.addParentRelation(3,2);
        try {
            calc.getFlattenedTopology();
            fail("cyclic dependency");
        } catch (IllegalArgumentException e) {}
    }
}
