/*
 * Exercises MetaDataLookup with JUnit 3. The tests cover round-tripping stored metadata, keeping
 * two parameters apart and the four-argument add. They also cover the default returned by lookup
 * on a miss, case-insensitive getParameter and null for unknown names.
 */
package com.meldaro.uptime.base.erdc.metadata;

import junit.framework.TestCase;

public class MetaDataLookupTest extends TestCase {

	private MetaDataLookup metaDataLookup;
	
	/**
	 * A new lookup for every test keeps entries added by one test from leaking into the next.
	 */
	@Override
	protected void setUp() throws Exception {
		metaDataLookup = new MetaDataLookup();
	}

	public void testLookup() {
		ParameterMetaData input = buildCpuSysMetadata();
		metaDataLookup.addMetaData(input);
		ParameterMetaData result = metaDataLookup.lookup(input.getParameterName());
		assertEquals(input.getParameterName(), result.getParameterName());
		assertEquals(input.getShortDescription(), result.getShortDescription());
		assertEquals(input.getLongDescription(), result.getLongDescription());
		assertEquals(input.getUnits(), result.getUnits());
	}

	public void testLookupWithTwoParameters(){
		ParameterMetaData input1 = buildCpuSysMetadata();
		ParameterMetaData input2 = buildFreeMemMetadata();
		metaDataLookup.addMetaData(input1);
		metaDataLookup.addMetaData(input2);
		assertEquals(input1.getParameterName(), metaDataLookup.lookup(input1.getParameterName()).getParameterName());
		assertEquals(input2.getParameterName(), metaDataLookup.lookup(input2.getParameterName()).getParameterName());
	}
	
	/**
	 * Only the name is checked here. The argument order is name, units, short description, long
	 * description, which differs from the setter order in the builders below.
	 */
	public void testConvenienceAddMetaData(){
		String parameterName = "parameterName";
		String shortDescription = "shortDescription";
		String longDescription = "longDescription";
		String units = "units";
		metaDataLookup.addMetaData(parameterName, units, shortDescription, longDescription);
		assertEquals(parameterName, metaDataLookup.lookup(parameterName).getParameterName());
	}
	
	/**
	 * On a miss, lookup falls back to a new ParameterMetaData, and this test expects every one of
	 * its four fields to be an empty string rather than null.
	 */
	public void testEmptyResult(){
		ParameterMetaData result = metaDataLookup.lookup("nonExistentParameter");
		assertEquals("", result.getParameterName());
		assertEquals("", result.getShortDescription());
		assertEquals("", result.getLongDescription());
		assertEquals("", result.getUnits());
	}
	
	/**
	 * Three spellings of free_mem must each return an entry equal to the one added, since
	 * getParameter matches keys ignoring case.
	 */
	public void testRetrieveParameterNotCaseSensitive(){
		ParameterMetaData expectedParameter = buildFreeMemMetadata();
		metaDataLookup.addMetaData(expectedParameter);
		ParameterMetaData freeMemParameter = metaDataLookup.getParameter("FREE_MEM");
		assertEquals(expectedParameter,freeMemParameter );
		assertEquals(expectedParameter,metaDataLookup.getParameter("FReE_MEm"));		
		assertEquals(expectedParameter,metaDataLookup.getParameter("free_mem"));
	}
	
	/**
	 * Unlike lookup, getParameter signals a miss with null.
	 */
	public void testRetrieveNonExistantParameter(){
		ParameterMetaData parameter = metaDataLookup.getParameter("does_NOT_exsist");
		assertNull(parameter);
	}
	
	private ParameterMetaData buildFreeMemMetadata(){
		ParameterMetaData input = new ParameterMetaData();
		input.setParameterName("free_mem");
		input.setShortDescription("Free Memory");
		input.setLongDescription("Unused memory including virtual");
		input.setUnits("%");
		return input;
	}

	/**
	 * The fixture builders set all four fields, so the round-trip assertions in testLookup cover
	 * each one.
	 */
	private ParameterMetaData buildCpuSysMetadata() {
		ParameterMetaData input = new ParameterMetaData();
		input.setParameterName("cpu_sys");
		input.setShortDescription("sys");
		input.setLongDescription("System CPU");
		input.setUnits("%");
		return input;
	}

}
