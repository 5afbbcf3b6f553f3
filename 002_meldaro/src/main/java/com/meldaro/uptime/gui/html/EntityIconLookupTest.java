/*
 * JUnit 3 tests of the image path EntityIconLookup returns for each system type, system subtype,
 * ERDC platform name, VMware object type and virtual machine guest architecture. setUp builds a
 * fresh fake lookup for every test. The fake returns a preset ErdcBase instead of loading one, so
 * virtual machine cases that fall back to entity data see whatever base name the test set. Entity
 * assertions prefix the expected file name with "/images/", while VMware assertions compare full
 * paths.
 */
package com.meldaro.uptime.gui.html;

import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import junit.framework.TestCase;

public class EntityIconLookupTest extends TestCase {
    private FakeEntityIconLookup lookup;

    protected void setUp() {
        lookup = new FakeEntityIconLookup();
    }

    public void testNoIcon() {
        // A null system type falls through to "NOICON", whose image entry is the empty string, not
        // null.
        assertEquals("", lookup.lookupIconGraphic(null, null, null));
    }

    public void testSystemIconLookup() {
        assertSubType("icon-SNMP.gif", SubType.SnmpV2);
        assertSubType("icon-SNMP.gif", SubType.SnmpV3);
        assertSubType("icon-systemNovell.gif", SubType.NovellNrm);
        assertSubType("icon-multi-VMWare.gif", SubType.VmwareEsx);
        assertSubType("icon-multi-IBM.gif", SubType.LparVio);
        assertSubType("icon-multi-IBM.gif", SubType.LparHmc);
    }

    public void testTypesIconLookup() {
        assertType("icon-node.gif", SystemType.Node);
        assertType("icon-app.gif", SystemType.Application);
        assertType("icon-sla.gif", SystemType.ServiceLevelAgreement);
        assertType("icon-ldc.gif", SystemType.DataCenter);
    }

    public void testDefaultPlatformIcon() {
        // The inner call returns "/images/icon-system.gif", which is then used as the platform
        // string itself. Since it is no ERDC name, it also resolves to the default image, so the
        // assertion holds.
        assertPlatform("icon-system.gif", lookupPlatform("bogus"));
    }

    public void testPlatformIconLookup() {
        assertPlatform("icon-systemLINUX.gif", "ERDClinux");
        assertPlatform("icon-systemHP.gif", "ERDChpux");
        assertPlatform("icon-systemAIX.gif", "ERDCaix");
        assertPlatform("icon-systemSUN.gif", "ERDCsolaris");
        assertPlatform("icon-systemWindows.gif", "ERDCwindows");
        assertPlatform("icon-systemWmi.gif", "ERDCwmi");
        // Any unrecognised platform name gives the DEFAULT image.
        assertPlatform("icon-system.gif", "testDefaultNoSystemFound");
    }

    public void testVmwareLookup() {
        assertVmware("/images/vmware/Cluster.png", new Cluster());
        assertVmware("/images/vmware/Datacenter.png", new Datacenter());
        assertVmware("/images/vmware/Folder.png", new Folder());
        assertVmware("/images/icon-multi-VMWare.gif", new HostSystem());
        assertVmware("/images/vmware/ResourcePool.png", new ResourcePool());
        assertVmware("/images/vmware/VirtualApp.png", new VirtualApp());
        // ComputeResource and HostSystem both map to the ESX image.
        assertVmware("/images/icon-multi-VMWare.gif", new ComputeResource());
    }

    public void testVirtualMachineLookup() {
        // Unlisted or null architectures fall back to entity data and the preset base name. These
        // cases expect the generic VM image when that base name is null or unrecognised.
        assertVirtualMachine("/images/vmware/VirtualMachine.png", null, null);
        assertVirtualMachine("/images/vmware/VirtualMachine.png", null, "unknown");
        assertVirtualMachine("/images/vmware/VirtualMachine.png", "unknown", null);
        assertVirtualMachine("/images/vmware/VirtualMachine.png", "unknown", "unknown");
        assertVirtualMachine("/images/icon-systemNovell.gif", "NetWare", null);
        assertVirtualMachine("/images/icon-systemSUN.gif", "Solaris", null);
        assertVirtualMachine("/images/icon-systemLINUX.gif", "Linux", null);
        // A Windows guest keeps a specific platform key such as "wmi", but the generic VM key
        // turns into "windows".
        assertVirtualMachine("/images/icon-systemWindows.gif", "Windows", "ERDCwindows");
        assertVirtualMachine("/images/icon-systemWmi.gif", "Windows", "ERDCwmi");
        // An unknown architecture falls back to entity data, so the base name alone picks the
        // Linux image.
        assertVirtualMachine("/images/icon-systemLINUX.gif", "unknown", "ERDClinux");
    }

    private void assertType(String expectedIcon, SystemType systemType) {
        assertEquals("/images/" + expectedIcon, lookupType(systemType));
    }

    private String lookupType(SystemType systemType) {
        return lookup.lookupIconGraphic(systemType, null, null);
    }

    private void assertSubType(String expectedIcon, SubType subType) {
        assertEquals("/images/" + expectedIcon, lookupSystemSubType(subType));
    }

    private String lookupSystemSubType(SubType subType) {
        return lookup.lookupIconGraphic(SystemType.System, subType, null);
    }

    private void assertPlatform(String expectedIcon, String platform) {
        assertEquals("/images/" + expectedIcon, lookupPlatform(platform));
    }

    private String lookupPlatform(String platform) {
        // SubType.Agent matches none of the subtype-specific checks, so the platform alone decides
        // the key.
        return lookup.lookupIconGraphic(SystemType.System, SubType.Agent, platform);
    }

    private void assertVmware(String expectedCssClass, VmwareObject vmwareObject) {
        assertEquals(expectedCssClass, lookupVmwareIcon(vmwareObject));
    }

    private String lookupVmwareIcon(VmwareObject vmwareObject) {
        return lookup.lookupIconGraphic(vmwareObject);
    }

    /**
     * Sets the base name the fake will return, then builds a VM whose configuration holds only the
     * given architecture. The configuration is never null, so the guest-architecture path is
     * always taken first.
     */
    private void assertVirtualMachine(String expectedCssClass, String architecture, String erdcBaseName) {
        ErdcBase erdcBase = new ErdcBase();
        erdcBase.setName(erdcBaseName);
        lookup.setErdcBase(erdcBase);

        VirtualMachine vmware = new VirtualMachine();
        VirtualMachineConfiguration configuration = new VirtualMachineConfiguration();
        configuration.setArchitecture(architecture);
        vmware.setConfiguration(configuration);

        assertVmware(expectedCssClass, vmware);
    }

    /**
     * Overrides the protected hook so no ErdcBaseLoader runs. The base stays null until
     * setErdcBase is called.
     */
    private static class FakeEntityIconLookup extends EntityIconLookup {
        private ErdcBase erdcBase;

        protected void setErdcBase(ErdcBase erdcBase) {
            this.erdcBase = erdcBase;
        }

        protected ErdcBase getErdcBase(UptimeHost uptimeHost) {
            return erdcBase;
        }
    }
}
