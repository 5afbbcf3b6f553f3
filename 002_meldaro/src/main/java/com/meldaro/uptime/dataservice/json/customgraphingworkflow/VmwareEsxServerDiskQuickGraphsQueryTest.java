/*
 * Reads the step 1 setting from the IO and latency disk quick graphs. It checks that each one's
 * configuration maps that value to the Disks caption, so both sides agree on the object type.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONObject;

import junit.framework.TestCase;

public class VmwareEsxServerDiskQuickGraphsQueryTest extends TestCase {

    /**
     * The step 1 value of each disk quick graph is an object type its configuration knows.
     */
    public void testQuickGraphObjectTypesAreKnownToTheirConfigurations() {
        String ioStep1 = getStep1(new VmwareEsxServerDiskIoQuickGraphsQuery().getDiskDevicesByIo());
        String latencyStep1 = getStep1(new VmwareEsxServerDiskLatencyQuickGraphsQuery().getDiskDevicesByIo());

        assertEquals("Disks", new VmwareEsxServerDiskIoConfiguration().getObjectTypeCaption(ioStep1));
        assertEquals("Disks", new VmwareEsxServerDiskLatencyConfiguration().getObjectTypeCaption(latencyStep1));
    }

    private String getStep1(JSONObject quickGraph) {
        // The key is the string form of the Step1 enum constant, read from inside the settings
        // object.
        return quickGraph.getJSONObject("settings").getString(CustomGraphingStepsEnum.Step1.toString());
    }
}
