/*
 * Tests the remover against an in-memory ERDC instance. Each test adds request parameters with
 * pipe-joined values to the instance's configuration and records their names. It then runs the
 * remover and checks that no parameter value still contains the removed id as text. The cases are
 * an absent id, a single value, the id at the end, start and middle of three parameters, and a
 * name with no saved parameter.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class ErdcRequestParameterStaleValueRemoverTest extends TestCase {
	private ErdcInstance erdc;
	private List<String> parameterNames;

	/**
	 * JUnit 3 makes a new test-case instance for each test method, so each test gets a fresh
	 * instance and name list.
	 */
	public ErdcRequestParameterStaleValueRemoverTest() {
		this.erdc = new ErdcInstance();
		this.parameterNames = new ArrayList<String>();
	}

	public void testNoRemoval() {
		addParameterWithValues("parameterName", values(1L));
		Long toRemove = 2L;
		remove(toRemove);
		assertValueRemoved(toRemove);
	}

	/**
	 * Joins the ids with "|"; for example, values(1L, 2L, 10L) gives "1|2|10".
	 */
	private String values(Long... values) {
		List<Long> asList = Arrays.asList(values);
		return Imploder.implode("|", asList);
	}

	public void testRemoveFromSingleEntry() {
		Long toRemove = 1L;
		addParameterWithValues("parameterName", values(toRemove));
		remove(toRemove);
		assertValueRemoved(toRemove);
	}

	public void testRemoveFromMultipleParameters() {
		Long toRemove = 10L;
		addParameterWithValues("parameter1", values(1L, 2L, toRemove));
		addParameterWithValues("parameter2", values(toRemove, 3L, 4L));
		addParameterWithValues("parameter3", values(3L, toRemove, 4L));
		remove(toRemove);
		assertValueRemoved(toRemove);
	}

	public void testSpecifyParameterNameWithoutRequestParameter() {
		Long toRemove = 10L;
		// The name is registered without any request parameter, so the remover must skip it and
		// not fail.
		this.parameterNames.add("parameterName without request parameter saved");
		remove(toRemove);
		assertValueRemoved(toRemove);
	}

	private void assertValueRemoved(Long toRemove) {
		ErdcConfiguration config = erdc.getConfiguration();
		List<ErdcRequestParameter> requestParameters = config.getRequestParameters();
		for (ErdcRequestParameter requestParameter : requestParameters) {
			String value = requestParameter.getValue();
			// This is a substring test on the id's decimal text, so any remaining value containing
			// those digits fails the test.
			if (value.contains(toRemove.toString())) {
				fail(requestParameter.getName() + " did not have value removed from it's list");
			}
		}
		assertTrue(true);
	}

	private void remove(Long toRemove) {
		ErdcRequestParameterStaleValueRemover remover = new ErdcRequestParameterStaleValueRemover();
		remover.setParameterNamesToRemoveFrom(parameterNames);
		remover.removeFromErdc(erdc, toRemove);
	}

	/**
	 * Gives the parameter a default GUI type and name and appends it to the configuration's
	 * request parameter list. The remover later finds it by name. The name is also recorded for
	 * the remover.
	 */
	private void addParameterWithValues(String parameterName, String values) {
		ErdcParameter parameter = new ErdcParameter();
		parameter.setGuiType(new GuiTypeKey());
		parameter.setName(parameterName);
		ErdcRequestParameter requestParameter = new ErdcRequestParameter();
		requestParameter.setParameter(parameter);
		requestParameter.setValue(values);
		ErdcConfiguration config = erdc.getConfiguration();
		List<ErdcRequestParameter> requestParameters = config.getRequestParameters();
		requestParameters.add(requestParameter);
		parameterNames.add(parameterName);
	}
}
