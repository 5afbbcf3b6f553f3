/*
 * Tests CommonHostParameters against a fixture map in which the keys hostname, displayName and
 * description hold their own names as values and the numeric keys hold small numeric strings.
 * getTestParameters exposes this fixture to other tests, such as NewEntityCreatorTest. The tests
 * cover the getters with a full map and an empty map, the node sub-type mapping and the pingable
 * flag.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class CommonHostParametersTest extends TestCase {
    private CommonHostParameters parameters;
    /**
     * These strings serve as both map keys and expected values, so buildTestParams stores
     * "hostname" under the key "hostname".
     */
    private static String hostname = "hostname";
    private static String displayName = "displayName";
    private static String description = "description";
    private static String entityGroupId = "2";
    private static String serviceGroupId = "3";
    /**
     * Sub-type 4 is not 2, 5 or 13, so getSystemType falls through to the systemType entry "5".
     * Changing it to one of those ids would make testGetters fail.
     */
    private static String systemSubtype = "4";
    private static String systemType = "5";

    @Override
    protected void setUp() throws Exception {
        parameters = getTestParameters();
    }

    public void testGetters() {
        assertEquals(hostname, parameters.getHostname());
        assertEquals(displayName, parameters.getDisplayName());
        assertEquals(description, parameters.getDescription());
        assertEquals(new Long(entityGroupId), parameters.getEntityGroupId());
        assertEquals(new Long(serviceGroupId), parameters.getServiceGroupId());
        assertEquals(new Integer(systemSubtype), parameters.getSystemSubtype());
        assertEquals(new Integer(systemType), parameters.getSystemType());
    }

    public void testGettersWithEmptyParameters() {
        parameters = new CommonHostParameters(new Parameters());
        assertNull(parameters.getHostname());
        assertNull(parameters.getDisplayName());
        assertNull(parameters.getDescription());
        assertNull(parameters.getEntityGroupId());
        assertNull(parameters.getServiceGroupId());
        assertNull(parameters.getSystemSubtype());
        // With no sub-type and no systemType entry, both equals checks fail and the fallback
        // lookup returns null.
        assertNull(parameters.getSystemType());
    }

    public void testNodesHaveTheCorrectSystemType() {
        // node sub-type 2
        Parameters params = buildTestParams();
        // Replaces the fixture's sub-type "4", so getSystemType must ignore the systemType entry
        // "5" and return the Node id.
        params.put("systemSubtype", String.valueOf(2L));
        parameters = new CommonHostParameters(params);
        assertEquals(EntityTypes.SystemType.Node.id, parameters.getSystemType().intValue());

        // virtual node sub-type 5
        params = buildTestParams();
        params.put("systemSubtype", String.valueOf(5L));
        parameters = new CommonHostParameters(params);
        assertEquals(EntityTypes.SystemType.Node.id, parameters.getSystemType().intValue());
    }

    public void testIsPingable() {
        // by default we are pingable
        assertTrue(parameters.isPingable());

        Parameters params = buildTestParams();
        params.put("pingable", "false");
        parameters = new CommonHostParameters(params);
        assertFalse(parameters.isPingable());
    }

    /**
     * Public and static so other test classes can reuse the same fixture.
     */
    public static CommonHostParameters getTestParameters() {
        Parameters params = buildTestParams();
        return new CommonHostParameters(params);
    }

    private static Parameters buildTestParams() {
        Parameters params = new Parameters();
        params.put(hostname, hostname);
        params.put(displayName, displayName);
        params.put(description, description);
        params.put("systemSystemGroup", entityGroupId);
        params.put("serviceGroup", serviceGroupId);
        params.put("systemSubtype", systemSubtype);
        params.put("systemType", systemType);
        return params;
    }

}
