/*
 * JUnit 3 tests of the populate methods, each run against an empty Parameters and a fresh
 * ErdcInstance injected through `setInstance`. No Session is used, so only methods that never
 * touch the database are called. Most tests check the values an empty form leaves behind.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.util.Parameters;

import java.util.Map;

import junit.framework.TestCase;

public class ErdcInstanceDataServiceSaverTest extends TestCase {

    private ErdcInstanceDataServiceSaver saver;
    private Parameters emptyCommandElements;
    private ErdcInstance instance;

    @Override
    protected void setUp() throws Exception {
        saver = new ErdcInstanceDataServiceSaver();
        emptyCommandElements = new Parameters();
        instance = new ErdcInstance();
        saver.setInstance(instance);
    }

    public void testPopulateBasicPropertiesWithNoElements() {
        saver.populateBasicProperties(emptyCommandElements);
        assertNull(instance.getName());
        assertNull(instance.getDescription());
        // With no target type submitted, the instance still reports System.
        assertEquals(ErdcTargetType.System, instance.getTargetType());
    }

    public void testPopulateAlertingPropertiesWithNoElements() {
        saver.populateActionAndAlertProperties(emptyCommandElements);
        assertEquals(Integer.valueOf(0), instance.getConfiguration().getAlertInterval());
        assertFalse(instance.getConfiguration().isAlertOnCritical());
        assertFalse(instance.getConfiguration().isAlertOnRecovery());
        assertFalse(instance.getConfiguration().isAlertOnUnknown());
        assertFalse(instance.getConfiguration().isAlertOnWarning());
        assertFalse(instance.getConfiguration().isNotificationEnabled());
        // `populateActionAndAlertProperties` only stores profile ids, so these empty collections
        // come from the fresh configuration.
        assertEquals(0, instance.getConfiguration().getActionProfiles().size());
        assertEquals(0, instance.getConfiguration().getAlertProfiles().size());
    }

    public void testPopulateMonitoringPropertiesWithNoElements() {
        saver.populateMonitoringProperties(emptyCommandElements);
        // An empty form leaves a 60-second check interval but a zero recheck interval.
        assertEquals(60, instance.getConfiguration().getCheckInterval().asSeconds());
        assertEquals(0, instance.getConfiguration().getRecheckInterval().asSeconds());
        assertEquals(Long.valueOf(0), instance.getConfiguration().getTimeout());
        assertFalse(instance.isMonitored());
        assertEquals(Integer.valueOf(0), instance.getConfiguration().getMaxRechecks());
    }

    public void testPopulateEntityIdWithNoElements() {
        saver.populateEntityIdAndServiceGroupId(emptyCommandElements);
        // A null target type takes the Unassigned branch, which sets the entity id to null.
        assertNull(saver.getEntityId());
    }

    /**
     * The value "-1" is enough, because only a non-null group id matters. The saver has no id in
     * the parameters, so the instance counts as new.
     */
    public void testAddingToServiceGroupLogic() {
        emptyCommandElements.put("erdc_instance.targetType", ErdcTargetType.ServiceGroup.id.toString());
        emptyCommandElements.put("erdc_instance.target", "-1");
        saver.populateEntityIdAndServiceGroupId(emptyCommandElements);
        assertTrue(saver.addingToServiceGroup());
    }

    /**
     * Without a target, `getLong` gives no group id, so the ServiceGroup branch stores null.
     */
    public void testNotAddingToServiceGroupLogic() {
        emptyCommandElements.put("erdc_instance.targetType", ErdcTargetType.ServiceGroup.id.toString());
        saver.populateEntityIdAndServiceGroupId(emptyCommandElements);
        assertFalse(saver.addingToServiceGroup());
    }

    /**
     * Puts one request parameter in, then repopulates from an empty Parameters to prove the
     * earlier key is removed.
     */
    public void testRequestMapIsClearedOnPopulate() {
        emptyCommandElements.put("erdc_request.parameter_id_9999", "test");
        saver.populateRequestParameters(emptyCommandElements);
        Map<Long, String> map = saver.requestParameterMap;
        assertEquals("test", map.get(9999L));
        //empty the map
        emptyCommandElements = new Parameters();
        saver.populateRequestParameters(emptyCommandElements);
        map = saver.requestParameterMap;
        assertFalse(map.containsKey(9999L));
    }

}
