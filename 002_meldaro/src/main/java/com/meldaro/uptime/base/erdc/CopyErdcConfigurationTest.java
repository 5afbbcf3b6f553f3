/*
 * JUnit 3 tests for Copy.configuration. setUp runs before each test and builds one
 * ErdcConfiguration with a 99 timeout, one action profile, a 60-second check interval and one
 * element in each parameter and rule list. Each test copies it and checks one aspect: a distinct
 * non-null result, a null ID, a copied scalar, a new action profile set with the same members, and
 * lists of the same length that hold new elements.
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
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class CopyErdcConfigurationTest extends TestCase {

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
		// This uses == rather than equals, since only identity shows that a new object was built.
		assertFalse("Expected different instances", (configCopy == testConfig));
	}

	public void testErdcConfigurationCopyIdIsNull() {
		ErdcConfiguration configCopy = Copy.configuration(testConfig);
		assertNotNull(configCopy);
		assertNull(configCopy.getId());
	}

	public void testCopyTimeoutProperty() {
		ErdcConfiguration configCopy = Copy.configuration(testConfig);
		assertNotNull(configCopy);
		assertEquals(Long.valueOf(99), configCopy.getTimeout());
	}

	public void testCopyActionProfileHasSameContents() {
		ErdcConfiguration configCopy = Copy.configuration(testConfig);
		assertNotNull(configCopy);
		Collection<ActionProfile> actionProfiles = configCopy.getActionProfiles();
		assertNotNull(actionProfiles);

		// should not be the same collection
		assertFalse(actionProfiles == testConfig.getActionProfiles());

		// but they should both contain the same elements
		assertEquals(testConfig.getActionProfiles().size(), actionProfiles.size());
		assertTrue(testConfig.getActionProfiles().containsAll(actionProfiles));
		assertTrue(actionProfiles.containsAll(testConfig.getActionProfiles()));

		// The source interval is 60 seconds, not zero, so setCheckInterval on the copy keeps the
		// same object and equals holds; a zero source interval would come back as one minute
		// instead.
		assertEquals(testCheckInterval, configCopy.getCheckInterval());
		assertEquals(true, configCopy.isConfigurationCheck());
	}

	public void testCopyRetainedParameters() {
		ErdcConfiguration configCopy = Copy.configuration(testConfig);
		assertNotNull(configCopy);
		assertNotNull(configCopy.getRetainedParameters());
		assertEquals(1, configCopy.getRetainedParameters().size());
		// containsAll returns false in both directions, which shows that the copied element does
		// not equal its source element, while the size of 1 shows that nothing was dropped; the
		// rule and request parameter tests below use the same check.
		assertFalse(configCopy.getRetainedParameters().containsAll(testErdcRetainedParameterList));
		assertFalse(testErdcRetainedParameterList.containsAll(configCopy.getRetainedParameters()));
	}

	public void testCopySimpleRules() {
		ErdcConfiguration configCopy = Copy.configuration(testConfig);
		assertNotNull(configCopy);
		assertNotNull(configCopy.getSimpleRules());
		assertEquals(1, configCopy.getSimpleRules().size());
		assertFalse(configCopy.getSimpleRules().containsAll(testSimpleRules));
		assertFalse(testSimpleRules.containsAll(configCopy.getSimpleRules()));
	}

	public void testCopyRequestParameters() {
		ErdcConfiguration configCopy = Copy.configuration(testConfig);
		assertNotNull(configCopy);
		assertNotNull(configCopy.getRequestParameters());
		assertEquals(1, configCopy.getRequestParameters().size());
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

		// This value is non-zero, so setCheckInterval stores it unchanged instead of replacing it
		// with one minute.
		testCheckInterval = TimeInterval.seconds(60);
		testConfig.setCheckInterval(testCheckInterval);
		testConfig.setConfigurationCheck(true);

		// No parameter is set on this retained parameter, so its copy carries a null parameter
		// reference.
		testErdcRetainedParameter = new ErdcRetainedParameter();
		testErdcRetainedParameterList = new ArrayList<ErdcRetainedParameter>();
		testErdcRetainedParameterList.add(testErdcRetainedParameter);
		testConfig.setRetainedParameters(testErdcRetainedParameterList);

		testSimpleRules = new ArrayList<ERDCSimpleRule>();
		testSimpleRule = new ERDCSimpleRule();
		testSimpleRules.add(testSimpleRule);
		testConfig.setSimpleRules(testSimpleRules);

		testErdcRequestParameterList = new ArrayList<ErdcRequestParameter>();
		testErdcRequestParameter = new ErdcRequestParameter();
		// The request parameter is given a parameter with a GuiTypeKey, while the retained
		// parameter and the rule stay empty.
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
