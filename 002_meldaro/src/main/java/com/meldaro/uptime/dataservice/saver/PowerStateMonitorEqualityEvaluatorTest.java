/*
 * Tests the base evaluator, whose status check always passes, so each case exercises the entity id
 * comparison alone. Both ids unset, both null, or both equal count as equal, while an id that is
 * added, removed or changed counts as different.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import junit.framework.TestCase;

public class PowerStateMonitorEqualityEvaluatorTest extends TestCase {

    private ErdcInstance oldErdc = new ErdcInstance();
    private ErdcInstance newErdc = new ErdcInstance();

    /**
     * Fresh instances with nothing set must compare equal.
     */
    public void testEmptyErdcs() {
        assertTrue(erdcsAreEqual());
    }

    public void testNoEntityIds() {
        oldErdc.setEntityId(null);
        newErdc.setEntityId(null);
        assertTrue(erdcsAreEqual());
    }

    public void testEntityIdAdded() {
        oldErdc.setEntityId(null);
        newErdc.setEntityId(1l);
        assertFalse(erdcsAreEqual());
    }

    public void testEntityIdRemoved() {
        oldErdc.setEntityId(1l);
        newErdc.setEntityId(null);
        assertFalse(erdcsAreEqual());
    }

    public void testEntityIdsEqual() {
        oldErdc.setEntityId(1l);
        newErdc.setEntityId(1l);
        assertTrue(erdcsAreEqual());
    }

    public void testEntityIdsDiffer() {
        oldErdc.setEntityId(1l);
        newErdc.setEntityId(5l);
        assertFalse(erdcsAreEqual());
    }

    private boolean erdcsAreEqual() {
        PowerStateMonitorEqualityEvaluator evaluator = new PowerStateMonitorEqualityEvaluator();
        return evaluator.areEqual(oldErdc, newErdc);
    }

}
