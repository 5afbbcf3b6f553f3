/*
 * JUnit tests for Copy.configuration. setUp builds one ErdcConfiguration with all alert flags on,
 * a 99 timeout, a 60-second check interval, one action profile and one item in each copied list.
 * Each test copies that fixture and checks one aspect of the result. Together the tests cover four
 * kinds of check: the copy is a distinct object with a null id; scalar values survive; profile
 * sets are new but hold the same members; and list items are new objects.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class CopyErdcConfigurationTest extends TestCase {
    /**
     * The fixture objects are kept in fields so tests can compare the copy against the exact
     * originals placed into testConfig.
     */
    private ActionProfile testActionProfile = null;
    private ErdcConfiguration testConfig = null;
    private TimeInterval testCheckInterval;
    private ErdcRetainedParameter testErdcRetainedParameter;
    private List<ErdcRetainedParameter> testErdcRetainedParameterList;
    private List<ERDCSimpleRule> testSimpleRules;
    private ERDCSimpleRule testSimpleRule;
    private List<ErdcRequestParameter> testErdcRequestParameterList;
    private ErdcRequestParameter testErdcRequestParameter;

    public void testCopyErdcConfigurationNotNull() {
        AlertConfiguration configCopy = Copy.configuration(testConfig);
        assertNotNull(configCopy);
    }

    public void testCopyErdcConfigurationNotSameInstance() {
        AlertConfiguration configCopy = Copy.configuration(testConfig);
        assertNotNull(configCopy);
        // Uses reference comparison, so the test passes only when Copy builds a new object rather
        // than returning its argument.
        assertFalse("Expected different instances", configCopy == testConfig);
    }

    public void testErdcConfigurationCopyIdIsNull() {
        ErdcConfiguration configCopy = Copy.configuration(testConfig);
        assertNotNull(configCopy);

        assertNull(configCopy.getId());
    }

    public void testCopyTimeoutProperty() {
        ErdcConfiguration configCopy = Copy.configuration(testConfig);
        assertNotNull(configCopy);

        // Expects the 99L set in setUp, compared as a boxed Long.
        assertEquals(new Long(99L), configCopy.getTimeout());
    }

    public void testCopyActionProfileHasSameContents() {
        ErdcConfiguration configCopy = Copy.configuration(testConfig);
        assertNotNull(configCopy);
        Set<ActionProfile> actionProfiles = configCopy.getActionProfiles();
        assertNotNull(actionProfiles);
        // The reference check proves a new set was built. The two containsAll checks then prove
        // the new set holds the same single profile, the one with id 3.
        assertFalse(actionProfiles == testConfig.getActionProfiles());
        assertEquals(testConfig.getActionProfiles().size(), actionProfiles.size());
        assertTrue(testConfig.getActionProfiles().containsAll(actionProfiles));
        assertTrue(actionProfiles.containsAll(testConfig.getActionProfiles()));

        assertEquals(testCheckInterval, configCopy.getCheckInterval());

        // Also covers the check interval and configuration-check flag in the same copy, since both
        // are set in setUp.
        assertEquals(true, configCopy.isConfigurationCheck());
    }

    public void testCopyRetainedParameters() {
        ErdcConfiguration configCopy = Copy.configuration(testConfig);
        assertNotNull(configCopy);
        assertNotNull(configCopy.getRetainedParameters());
        assertEquals(1, configCopy.getRetainedParameters().size());
        // The copied list has one element, like the source, but containsAll must fail both ways.
        // That means the rebuilt retained parameter must not compare equal to the original under
        // that class's equals.
        assertFalse(configCopy.getRetainedParameters().containsAll(testErdcRetainedParameterList));
        assertFalse(testErdcRetainedParameterList.containsAll(configCopy.getRetainedParameters()));
    }

    public void testCopySimpleRules() {
        ErdcConfiguration configCopy = Copy.configuration(testConfig);

        assertNotNull(configCopy);
        assertNotNull(configCopy.getSimpleRules());
        assertEquals(1, configCopy.getSimpleRules().size());
        // Same pattern as the retained parameters: one rule survives, but the copied rule must not
        // equal the fixture rule.
        assertFalse(configCopy.getSimpleRules().containsAll(testSimpleRules));
        assertFalse(testSimpleRules.containsAll(configCopy.getSimpleRules()));
    }

    public void testCopyRequestParameters() {
        ErdcConfiguration configCopy = Copy.configuration(testConfig);

        assertNotNull(configCopy);
        assertNotNull(configCopy.getRequestParameters());
        assertEquals(1, configCopy.getRequestParameters().size());
        // The request parameter copy must also be a distinct, non-equal object while the list size
        // stays one.
        assertFalse(configCopy.getRequestParameters().containsAll(testErdcRequestParameterList));
        assertFalse(testErdcRequestParameterList.containsAll(configCopy.getRequestParameters()));
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        testActionProfile = new ActionProfile();
        testActionProfile.setId(3L);
        testActionProfile.setName("test action profile");

        testConfig = new ErdcConfiguration();
        testConfig.setNotificationEnabled(true);
        testConfig.setAlertInterval(1);
        testConfig.setAlertOnCritical(true);
        testConfig.setAlertOnRecovery(true);
        testConfig.setAlertOnUnknown(true);
        testConfig.setAlertOnWarning(true);
        testConfig.setHidden(false);
        testConfig.setTimeout(99L);
        testConfig.addActionProfile(testActionProfile);
        testCheckInterval = TimeInterval.seconds(60);
        testConfig.setCheckInterval(testCheckInterval);
        testConfig.setConfigurationCheck(true);

        testErdcRetainedParameter = new ErdcRetainedParameter();
        testErdcRetainedParameterList = new ArrayList<ErdcRetainedParameter>();
        testErdcRetainedParameterList.add(testErdcRetainedParameter);
        // The retained parameter is given no ErdcParameter, so Copy.retainedParameter copies a
        // null reference here.
        testConfig.setRetainedParameters(testErdcRetainedParameterList);

        testSimpleRules = new ArrayList<ERDCSimpleRule>();
        testSimpleRule = new ERDCSimpleRule();
        testSimpleRules.add(testSimpleRule);
        testConfig.setSimpleRules(testSimpleRules);

        testErdcRequestParameterList = new ArrayList<ErdcRequestParameter>();
        testErdcRequestParameter = new ErdcRequestParameter();

        // The request parameter gets an ErdcParameter with a GuiTypeKey, the same setup used in
        // CopyErdcRequestParameterTest.
        ErdcParameter parameterType = new ErdcParameter();
        parameterType.setGuiType(new GuiTypeKey());
        testErdcRequestParameter.setParameter(parameterType);

        testErdcRequestParameterList.add(testErdcRequestParameter);

        testConfig.setRequestParameters(testErdcRequestParameterList);
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

}
