/*
 * JUnit 3 tests of FlattenedTopologyCalculator. Each test adds child-to-parent edges to a fresh
 * calculator, then checks either the string form of the computed relations or the message of the
 * IllegalStateException thrown for a cycle. The two messages tell apart cycles that leave no root
 * at all from a cycle found below a real root.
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
        addChildToParent(3, 1);
        addChildToParent(5, 3);

        List<FlattenedTopologyRelation> flattened = calc.calculate();
        // Node 5 gets ancestors 1 and 3 through the walk 1, 3, 5, and the output is sorted by
        // child and then by ancestor.
        assertEquals("[(3,1), (5,1), (5,3)]", flattened.toString());
    }

    private void addChildToParent(long child, long parent) {
        calc.addParentRelation(child, parent);
    }


    public void testCycleProducesError() {
        addChildToParent(1, 2);
        // Both nodes are parent and child at once, so the root set is empty.
        addChildToParent(2, 1);

        try {
            calc.calculate();
            fail("cyclic dependency");
        } catch (IllegalStateException e) {
            assertEquals("Invalid Tree: There are elements but no root node, is there a loop?", e.getMessage());
        }
    }

    public void testCycleLessObvious() {
        addChildToParent(1, 2);
        addChildToParent(2, 3);
        // The parents {2,3} minus the children {1,2,3} leave no root, so the root check throws
        // even though node 1 is not in the loop.
        addChildToParent(3, 2);

        try {
            calc.calculate();
            fail("Should not get here, exception should be thrown for cyclic dependency");
        } catch (IllegalStateException e) {
            assertEquals("Invalid Tree: There are elements but no root node, is there a loop?", e.getMessage());
        }
    }

    public void test3ElementCycle() {
        addChildToParent(1, 2);
        addChildToParent(2, 3);
        addChildToParent(3, 1);

        try {
            calc.calculate();
            fail("cyclic dependency");
        } catch (IllegalStateException e) {
            assertEquals("Invalid Tree: There are elements but no root node, is there a loop?", e.getMessage());
        }
    }

    public void testCycleNotIncludingRoot() {
        addChildToParent(1, 2);
        addChildToParent(2, 3);
        // Node 3 is a real root here, so the loop between 1 and 2 is found only during the walk.
        addChildToParent(2, 1);

        try {
            calc.calculate();
            fail("cyclic dependency");
        } catch (IllegalStateException e) {
            assertEquals("cycle detected", e.getMessage());
        }
    }

    public void testMultipleParent() {
        addChildToParent(1, 2);
        addChildToParent(1, 3);
        addChildToParent(1, 4);

        List<FlattenedTopologyRelation> flattened = calc.calculate();
        // Each parent is its own root, and visiting each one adds a single ancestor to node 1.
        assertEquals("[(1,2), (1,3), (1,4)]", flattened.toString());
    }

    public void testDisjointedTrees() {
        addChildToParent(1, 2);
        addChildToParent(3, 4);
        addChildToParent(5, 6);

        List<FlattenedTopologyRelation> flattened = calc.calculate();
        // Three separate roots, each walked on its own, give one pair apiece.
        assertEquals("[(1,2), (3,4), (5,6)]", flattened.toString());
    }
}
