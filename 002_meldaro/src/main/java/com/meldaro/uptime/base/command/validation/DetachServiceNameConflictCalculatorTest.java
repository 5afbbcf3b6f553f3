/*
 * JUnit 3 tests for DetachServiceNameConflictCalculator. setUp fills the list with one ERDC named
 * "custom ping" with id 1, and each test either expects that ERDC back or expects null.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.ArrayList;

import junit.framework.TestCase;

public class DetachServiceNameConflictCalculatorTest extends TestCase {

    private ArrayList<ErdcInstance> existingErdcs;

    @Override
    public void setUp() {
        existingErdcs = new ArrayList<ErdcInstance>();
        ErdcInstance existingErdc = getErdc("custom ping", 1L);
        existingErdcs.add(existingErdc);
    }

    public void testNoConflict() {
        assertMemberNameNoConflict("custom 2 (member)");
    }

    /**
     * "custom ping (member)" is stripped to "custom ping", so the ERDC with id 1 is returned.
     */
    public void testNameExist() {
        DetachServiceNameConflictCalculator validator = new DetachServiceNameConflictCalculator(
                "custom ping (member)", existingErdcs);
        ErdcInstance conflictingErdc = validator.calculate();
        assertEquals(1L, conflictingErdc.getId().longValue());
    }

    /**
     * The suffix is not at the end, so it is not stripped; the whole string is compared and
     * matches nothing.
     */
    public void testMemberPresentButNotAtEnd() {
        assertMemberNameNoConflict("custom (member) ping");
    }

    /**
     * The member name is compared as "custom ping 2", so an existing ERDC named "custom ping 2
     * (member)" is not a conflict.
     */
    public void testExistingErdcEndsWithMember() {
        existingErdcs.add(getErdc("custom ping 2 (member)", 2L));
        assertMemberNameNoConflict("custom ping 2 (member)");
    }

    /**
     * Only one suffix is stripped, which leaves "custom ping (member)"; that name matches nothing.
     */
    public void testMemberErdc2MemberSufixes() {
        assertMemberNameNoConflict("custom ping (member)(member)");
    }

    private void assertMemberNameNoConflict(String memberServiceName) {
        DetachServiceNameConflictCalculator validator = new DetachServiceNameConflictCalculator(
                memberServiceName, existingErdcs);
        ErdcInstance conflictingErdc = validator.calculate();
        assertNull(conflictingErdc);
    }

    private ErdcInstance getErdc(String name, long id) {
        ErdcInstance existingErdc = new ErdcInstance();
        existingErdc.setName(name);
        existingErdc.setId(id);
        return existingErdc;
    }

}
