/*
 * Exercises VmwarePropertySetter against several beans. setUp wires a new setter to a new
 * VirtualMachineConfiguration, and tests that need a different bean replace the setter before
 * calling setProperty. setProperty wraps one path and value in RetrievedProperties and runs
 * updateFrom, so each call touches at most one field. The tests cover string and numeric
 * conversion, array and enum conversion, and the update record made for a changed field.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.update.UpdateInfo;
import com.vmware.vim25.ArrayOfString;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

public class VmwarePropertySetterTest extends TestCase {
    private VmwarePropertySetter setter;
    private VirtualMachineConfiguration config;

    public void setUp() {
        config = new VirtualMachineConfiguration();
        setter = new VmwarePropertySetter(config);
    }

    public void testStringPropertySet() {
        String uuid = "0000-AAAA-FFFF";
        setProperty("config.uuid", uuid);
        assertEquals(uuid, config.getUuid());
    }

    public void testLongPropertySet() {
        Long cpuCount = 2l;
        setProperty("summary.config.numCpu", cpuCount);
        assertEquals(cpuCount, config.getCpuCount());
    }

    /**
     * An Integer input must still end up in the Long field as the same number.
     */
    public void testIntegerPropertySet() {
        Integer cpuCount = 2;
        setProperty("summary.config.numCpu", cpuCount);
        assertEquals(cpuCount.longValue(), config.getCpuCount().longValue());
    }

    /**
     * A Short input is likewise expected to widen to the same long value.
     */
    public void testShortPropertySet() {
        Short cpuCount = 2;
        setProperty("summary.config.numCpu", cpuCount);
        assertEquals(cpuCount.longValue(), config.getCpuCount().longValue());
    }

    public void testArrayOfStringPropertySet() {
        ArrayOfString arr = new ArrayOfString();
        // The child type list contains "Datacenter", and the test expects the Folder to report
        // itself as a datacenters folder once it is set.
        arr.setString(new String[] {"folder", "Datacenter"});

        Folder folder = new Folder();
        folder.setParentMor(new ManagedObjectReference());
        setter = new VmwarePropertySetter(folder);
        setProperty("childType", arr);
        assertTrue(folder.isDatacentersFolder());
    }

    public void testVirtualMachinePowerStateEnumPropertySet() {
        // The vim25 poweredOn constant is expected to come back as this package's On through
        // VirtualMachinePowerProperty.
        com.vmware.vim25.VirtualMachinePowerState vmwarePowerState = com.vmware.vim25.VirtualMachinePowerState.poweredOn;
        setProperty("runtime.powerState", vmwarePowerState);
        assertTrue(VirtualMachinePowerState.On == config.getPowerState());
    }

    public void testHostSystemPowerStateEnumPropertySet() {
        // This local config hides the field, so the assertion reads the host configuration, not
        // the one from setUp.
        HostSystemConfiguration config = new HostSystemConfiguration();
        setter = new VmwarePropertySetter(config);

        com.vmware.vim25.HostSystemPowerState hostSystemPowerState = com.vmware.vim25.HostSystemPowerState.poweredOn;
        setProperty("runtime.powerState", hostSystemPowerState);
        assertTrue(HostSystemPowerState.On == config.getPowerState());
    }

    public void testUpdateSet() {
        VirtualMachine vm = new VirtualMachine();
        // The hostname starts with a different value so that setting it counts as a change and
        // exactly one UpdateInfo is recorded. An equal value would leave the updates empty.
        vm.setHostname("1.2.3.4");
        setter = new VmwarePropertySetter(vm);
        setProperty("summary.guest.ipAddress", "255.255.255.255");

        assertEquals("255.255.255.255", vm.getHostname());

        Collection<UpdateInfo> updates = setter.getUpdates();

        assertEquals(1, updates.size());
        UpdateInfo update = getFirst(updates);
        assertEquals("255.255.255.255", update.getValue().toString());
        // The recorded field is the bean name hostname, not the VMware path.
        assertEquals("hostname", update.getField());

    }

    private UpdateInfo getFirst(Collection<UpdateInfo> updates) {
        // The iterator is raw, so the element has to be cast to UpdateInfo.
        Iterator iterator = updates.iterator();
        if (iterator.hasNext()) {
            UpdateInfo updateInfo = (UpdateInfo) iterator.next();
            return updateInfo;
        }
        return null;
    }

    private void setProperty(String propertyName, Object value) {
        RetrievedProperties retrievedProperties = new RetrievedProperties();
        retrievedProperties.add(propertyName, value);
        setter.updateFrom(retrievedProperties);
    }

}
