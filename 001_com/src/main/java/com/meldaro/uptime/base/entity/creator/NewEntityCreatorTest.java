/*
 * Checks that NewEntityCreator copies the CommonHostParametersTest fixture onto the new host and
 * sets its defaults. setUp overrides getGlobalScanPreferences to return an empty
 * GlobalScanPreferences, so these tests need no session or stored configuration.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

import junit.framework.TestCase;

public class NewEntityCreatorTest extends TestCase {
	private NewEntityCreator creator;
	private CommonHostParameters parameters;

	@Override
	protected void setUp() throws Exception {
		creator = new NewEntityCreator() {
		    @Override
		    protected GlobalScanPreferences getGlobalScanPreferences() {
		        return new GlobalScanPreferences();
		    }
		};
		parameters = CommonHostParametersTest.getTestParameters();
		creator.setCommonHostParameters(parameters);
	}
	
	public void testCreateNewHostBasicProperties() {
		UptimeHost host = creator.createNewHost();
		assertEquals(parameters.getHostname(), host.getHostname());
		assertEquals(parameters.getDisplayName(), host.getDisplayName());
		assertEquals(parameters.getDescription(), host.getDescription());
		// The fixture's sub-type 4 matches no special id, so the expected type is the systemType
		// entry 5.
		assertEquals(parameters.getSystemType().intValue(), host.getHostTypeId());
		assertEquals(parameters.getSystemSubtype().intValue(), host.getHostSubtypeId());
	}
	
	public void testDefaultProcessCount() {
		UptimeHost host = creator.createNewHost();
		// createNewHost sets no process count itself, so this 20 comes from the host's own
		// defaults or from the preferences passed to setGlobalScanPreferences.
		assertEquals(20, host.getNumProcsToGet());
	}
	
	public void testDefaultIsMonitored() {
		UptimeHost host = creator.createNewHost();
		assertTrue(host.isMonitored());
	}
	
	public void testBaseIsSet() {
        ErdcBase base = new ErdcBase();
        base.setErdcBaseId(1L);
        creator.setDefiningErdcBase(base);
		UptimeHost host = creator.createNewHost();
		// The base id 1 is copied to the host only because a defining base was set.
		assertEquals(base.getErdcBaseId(), host.getErdcBaseId());
	}
	
}
