/*
 * Unit tests for ErdcConfiguration that check how a zero check interval is stored and how retained
 * parameters are looked up by name and qualifier. setUp builds a fresh configuration holding one
 * retained parameter that wraps the parameter field. The lookup tests then set the name and
 * qualifier through that field, so no new parameter is built.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Seconds;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ErdcConfigurationTest extends TestCase {

	/**
	 * Rebuilt by setUp before each test, so one test's changes to the parameter never reach
	 * another.
	 */
	private ErdcConfiguration config;
	private ErdcParameter parameter;
	
	private String name = "parameterName";

	@Override
	protected void setUp() throws Exception {
		config = new ErdcConfiguration();
		List<ErdcRetainedParameter> retainedParameters = new ArrayList<ErdcRetainedParameter>();
		ErdcRetainedParameter retainedParameter = new ErdcRetainedParameter();
		parameter = new ErdcParameter();
		retainedParameter.setParameter(parameter);
		retainedParameters.add(retainedParameter);
		config.setRetainedParameters(retainedParameters);
	}

	/**
	 * A zero-second interval is expected to read back as one minute rather than zero.
	 */
	public void testSetCheckIntervalForZeroSeconds() {
		config.setCheckInterval(new Seconds(0));
		assertEquals(new Minutes(1), config.getCheckInterval());
	}
	
	/**
	 * The parameter has no name here, so even a name that nothing could match must give null.
	 */
	public void testGetRetainedParameterByNameEmpty() {
		assertNull(config.getRetainedParameterByName("bogus", null));
	}
	
	public void testGetRetainedParameterByNameMatch() {
		parameter.setName(name);
		assertNotNull(config.getRetainedParameterByName(name, null));
	}
	
	/**
	 * The name matches but the qualifier differs, so the lookup is expected to give null.
	 */
	public void testGetRetainedParameterByNameWithQualifierEmpty() {

		parameter.setName(name);
		parameter.setNameQualifier("qualifier");
		assertNull(config.getRetainedParameterByName(name, "badQualifier"));
	}

}
