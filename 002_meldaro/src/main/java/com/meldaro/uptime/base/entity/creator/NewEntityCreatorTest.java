/*
 * Tests NewEntityCreator with a fixed parameter set and an anonymous subclass. The subclass
 * returns a fresh GlobalScanPreferences, so no session or configuration load is needed. Each test
 * builds a host and checks one group of properties.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

import junit.framework.TestCase;

public class NewEntityCreatorTest extends TestCase {

	private NewEntityCreator creator;
	private Parameters parameters;
	/**
	 * These strings serve as both parameter keys and values, so "hostname" maps to "hostname".
	 */
	private static String hostname = "hostname";
    private static String displayName = "displayName";
    private static String description = "description";
    private static String entityGroupId = "2";
    private static String serviceGroupId = "3";
    private static String systemSubtype = "4";
    private static String systemType = "5";
	@Override
	protected void setUp() throws Exception {
		// Overriding the protected hook keeps createNewHost from calling Uptime.loadConfig with a
		// null session.
		creator = new NewEntityCreator() {

			@Override
			protected GlobalScanPreferences getGlobalScanPreferences() {

				return new GlobalScanPreferences();
			}
		};
		parameters = buildTestParams();
		creator.setParameters(parameters);
	}
	
	public void testCreateNewHostBasicProperties() {

		UptimeHost host = creator.createNewHost();
		assertEquals(parameters.get(hostname), host.getHostname());
		assertEquals(parameters.get(displayName), host.getDisplayName());
		assertEquals(parameters.get(description), host.getDescription());
		// Compares against the creator's own lookup, so the test checks the wiring, not which type
		// subtype "4" maps to.
		assertEquals(creator.getSystemType(), host.getSystemType());
		assertEquals(parameters.getInt("systemSubtype"), host.getHostSubtypeId());

	}
	
	public void testDefaultProcessCount() {

		UptimeHost host = creator.createNewHost();
		// createNewHost sets no process count itself, so the 20 must come from UptimeHost or from
		// the GlobalScanPreferences passed in.
		assertEquals(20, host.getNumProcsToGet());
		
	}
	
	public void testDefaultIsMonitored(){

		UptimeHost host = creator.createNewHost();
		assertTrue(host.isMonitored());
	}

	public void testBaseIsSet(){

		ErdcBase base = new ErdcBase();
		base.setErdcBaseId(1L);
		// The base is set after setUp, so the other tests run without one.
		creator.setDefiningErdcBase(base);

		UptimeHost host = creator.createNewHost();
		assertEquals(base.getErdcBaseId(), host.getErdcBaseId());
	}
	
	private static Parameters buildTestParams() {

		Parameters params = new Parameters();
		params.put(hostname, hostname);
		params.put(displayName, displayName);
		params.put(description, description);
		// The entity_group_id, serviceGroup and systemType entries are not read by createNewHost.
		params.put("entity_group_id", entityGroupId);
		params.put("serviceGroup", serviceGroupId);
		params.put("systemSubtype", systemSubtype);
		params.put("systemType", systemType);

		return params;
	}
}
