/*
 * Exercises VmwarePropertySetter by pushing one named property at a time through a
 * RetrievedProperties into a configuration object, then reading back the mapped getter. setUp
 * builds a fresh VirtualMachineConfiguration and a setter bound to it before each test. Tests that
 * need another target replace the setter field, and setProperty always goes through whichever
 * setter is current.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.vmware.vim25.ArrayOfString;
import com.vmware.vim25.ManagedObjectReference;

import junit.framework.TestCase;

public class VmwarePropertySetterTest extends TestCase {
    private VmwarePropertySetter setter;
    private VirtualMachineConfiguration config;

    @Override
    public void setUp() {
        config = new VirtualMachineConfiguration();
        setter = new VmwarePropertySetter(config);
    }

    public void testStringPropertySet() {
        String windowsBuild = "Windows 64 bit build 2038";
        // The property path and the getter name differ: config.guestFullName lands in
        // getArchitecture.
        setProperty("config.guestFullName", windowsBuild);
        assertEquals(windowsBuild, config.getArchitecture());
    }

    public void testLongPropertySet() {
        Long cpuCount = 2L;
        setProperty("summary.config.numCpu", cpuCount);
        assertEquals(cpuCount, config.getCpuCount());
    }

    public void testIntegerPropertySet() {
        Integer cpuCount = 2;
        setProperty("summary.config.numCpu", cpuCount);
        // getCpuCount returns a Long, so both sides are compared as long values; an Integer 2 must
        // read back as the cpu count 2.
        assertEquals(cpuCount.longValue(), config.getCpuCount().longValue());
    }

    public void testShortPropertySet() {
        Short cpuCount = 2;
        setProperty("summary.config.numCpu", cpuCount);
        // Same widening check as the Integer case, starting from a Short.
        assertEquals(cpuCount.longValue(), config.getCpuCount().longValue());
    }

    public void testArrayOfStringPropertySet() {
        ArrayOfString arr = new ArrayOfString();
        arr.setString(new String[]{"folder", "Datacenter"});

        Folder folder = new Folder();
        ManagedObjectReference parentMor = new ManagedObjectReference();
        parentMor.set_value("dc1");
        parentMor.setType("Datacenter");
        folder.setParentMor(parentMor);

        // Rebinds the setter to the folder's own configuration, so the childType array updates the
        // folder rather than the shared config field.
        setter = new VmwarePropertySetter(folder.getConfiguration());
        setProperty("childType", arr);
        assertTrue(folder.isDatacentersFolder());
    }
    
    public void testVirtualMachinePowerStateEnumPropertySet() {
        // Fully qualified because this package has its own VirtualMachinePowerState, which the
        // assertion below compares against.
        com.vmware.vim25.VirtualMachinePowerState vmwarePowerState = com.vmware.vim25.VirtualMachinePowerState.poweredOn;

        setProperty("runtime.powerState", vmwarePowerState);

        // The vim25 poweredOn value must come out as the local enum's On, not as the library enum.
        assertEquals(VirtualMachinePowerState.On, config.getPowerState());
    }

    public void testHostSystemPowerStateEnumPropertySet() {
        // This local config shadows the field, so the assertion reads the host configuration that
        // the rebound setter wrote to.
        HostSystemConfiguration config = new HostSystemConfiguration();
        setter = new VmwarePropertySetter(config);
        com.vmware.vim25.HostSystemPowerState hostSystemPowerState = com.vmware.vim25.HostSystemPowerState.poweredOn;

        setProperty("runtime.powerState", hostSystemPowerState);

        assertEquals(HostSystemPowerState.On, config.getPowerState());
    }

    /**
     * Wraps a single name/value pair in a new RetrievedProperties, so each call applies exactly
     * one property through the current setter.
     */
    private void setProperty(String propertyName, Object value) {
        RetrievedProperties retrievedProperties = new RetrievedProperties();
        retrievedProperties.add(propertyName, value);
        setter.updateFrom(retrievedProperties);
    }
}
