/*
 * Unit tests that drive the populate steps on a bare ErdcInstance injected through setInstance,
 * with no session. They check the values left by empty Parameters, the service-group decision as
 * it depends on whether the instance has an id, and the reset of the request map between calls.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.util.Parameters;

import java.util.Map;

import junit.framework.TestCase;

public class DataServiceErdcInstanceSaverTest extends TestCase {

    private DataServiceErdcInstanceSaver saver;
    private Parameters emptyCommandElements;
    private ErdcInstance instance;

    @Override
    protected void setUp() throws Exception {
    	// A fresh saver and a fresh instance per test, so fields such as serviceGroupId start
    	// unset.
    	saver = new DataServiceErdcInstanceSaver();
    	emptyCommandElements = new Parameters();
        instance = new ErdcInstance();
        // Injecting the instance skips populateErdcInstance, which would need a session to load
        // it.
        saver.setInstance(instance);
    }

    public void testPopulateBasicPropertiesWithNoElements() {
        saver.populateBasicProperties(emptyCommandElements);

        assertNull(instance.getName());
        assertNull(instance.getDescription());
        // With no "erdc_instance.targetType" key, the instance still ends up with a target type of
        // 1.
        assertEquals(new Integer(1), instance.getTargetType());
    }

	public void testPopulateAlertingPropertiesWithNoElements() {
    	saver.populateActionAndAlertProperties( emptyCommandElements );
		
		assertEquals( 0, instance.getConfiguration().getAlertInterval() );
		assertFalse( instance.getConfiguration().isAlertOnCritical() );
		assertFalse( instance.getConfiguration().isAlertOnRecovery() );
		assertFalse( instance.getConfiguration().isAlertOnUnknown() );
		assertFalse( instance.getConfiguration().isAlertOnWarning() );
		assertFalse( instance.getConfiguration().isNotificationEnabled()  );
        assertEquals( 0, instance.getConfiguration().getActionProfiles().size() );
        assertEquals( 0, instance.getConfiguration().getAlertProfiles().size() );
	}

	public void testPopulateMonitoringPropertiesWithNoElements() {
    	saver.popluateMonitoringProperties( emptyCommandElements  );
        // Even with no "timing.check_interval" key, the check interval reads back as 60 seconds.
        assertEquals( 60, instance.getConfiguration().getCheckInterval().asSeconds() );
        assertEquals( 0, instance.getConfiguration().getRecheckInterval() );
        assertEquals( new Long(0), instance.getConfiguration().getTimeout() );
        assertFalse( instance.isMonitored() );
        assertEquals( 0, instance.getConfiguration().getMaxRechecks() );
    }

    public void testPopulateEntityIdWithNoElements() {
        saver.populateEntityIdAndServiceGroupId( emptyCommandElements );
        assertNull( saver.getEntityId() );
    }
    
    public void testAddingToServiceGroupLogic() {
        // A null id makes the instance new, so the ServiceGroup target stores -1 as the service
        // group id. Any non-null id counts as adding to a group.
        instance.setId(null);
        String serviceGroupType = String.valueOf(ErdcTargetType.ServiceGroup.getTypeValue());
        emptyCommandElements.put("erdc_instance.targetType", serviceGroupType);
        emptyCommandElements.put("erdc_instance.target", "-1");
        saver.populateEntityIdAndServiceGroupId(emptyCommandElements);
        assertTrue(saver.addingToServiceGroup());
    }
    
    public void testNotAddingToServiceGroupLogic() {
        // An id of 2 makes the instance existing, so the ServiceGroup branch is not taken and
        // serviceGroupId stays null.
        instance.setId(2L);
        String serviceGroupType = String.valueOf(ErdcTargetType.ServiceGroup.getTypeValue());
        emptyCommandElements.put("erdc_instance.targetType", serviceGroupType);
        emptyCommandElements.put("erdc_instance.target", "-1");
        saver.populateEntityIdAndServiceGroupId(emptyCommandElements);
        assertFalse(saver.addingToServiceGroup());
    }
    
    @SuppressWarnings("unchecked")
    public void testRequestMapIsClearedOnPopulate() {
    	// The prefix is stripped, and "9999" becomes map key 9999 with the value "test".
    	emptyCommandElements.put("erdc_request.parameter_id_9999", "test");
    	saver.populateRequestParameters(emptyCommandElements);
    	Map<Long, String> map = saver.requestParameterMap;
    	assertEquals("test", map.get(Long.valueOf(9999)));
    	
    	// Fresh Parameters without the key. If the map were not cleared, entry 9999 would still be
    	// there.
    	emptyCommandElements = new Parameters();
    	// Run populate again without "erdc_request.parameter_id_9999"
    	saver.populateRequestParameters(emptyCommandElements);
    	map = saver.requestParameterMap;
    	assertFalse(map.containsKey(Long.valueOf(9999)));
    }
}
