/*
 * Drives ProcessorTypeProperty.convert with a one-socket ArrayOfHostCpuPackage built by
 * createSockets. It checks that runs of spaces collapse and that a null description yields null.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.ArrayOfHostCpuPackage;
import com.vmware.vim25.HostCpuPackage;

import junit.framework.TestCase;

public class ProcessorTypePropertyTest extends TestCase {

    public void testRemoveExtraSpaces() {
        // The long gap after CPU and the double space after E5410 should each shrink to a single
        // space.
        ArrayOfHostCpuPackage sockets = createSockets("Intel(R) Xeon(R) CPU           E5410  @ 2.33GHz");

        ProcessorTypeProperty property = new ProcessorTypeProperty();

        String processorType = property.convert(sockets);
        assertEquals("Intel(R) Xeon(R) CPU E5410 @ 2.33GHz", processorType);
    }


    public void testHandleNullString() {
        ArrayOfHostCpuPackage sockets = createSockets(null);

        ProcessorTypeProperty property = new ProcessorTypeProperty();

        String processorType = property.convert(sockets);
        // The only socket has no description, so the scan finds nothing and convert returns null.
        assertEquals(null, processorType);
    }

    private ArrayOfHostCpuPackage createSockets(String description) {
        ArrayOfHostCpuPackage arrayOfHostCpuPackage = new ArrayOfHostCpuPackage();

        HostCpuPackage hostCpuPackage = new HostCpuPackage();
        hostCpuPackage.setDescription(description);

        HostCpuPackage[] hostCpuPackages = {hostCpuPackage};

        arrayOfHostCpuPackage.setHostCpuPackage(hostCpuPackages);

        return arrayOfHostCpuPackage;
    }

}
