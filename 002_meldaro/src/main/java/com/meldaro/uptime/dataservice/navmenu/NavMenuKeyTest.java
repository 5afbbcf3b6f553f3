/*
 * Checks NavMenuKey.getKeyFor without a database. Each test builds an in-memory UptimeHost with
 * only a system type and subtype, and strips an ERDC class down to its simple name the same way
 * the filters do. It then asserts which key name comes back. Several tests reuse one ERDC class
 * under different types or subtypes, to show that the host checks, not the name alone, decide the
 * key.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.DataCenterErdc;
import com.meldaro.uptime.erdc.ERDCapplication;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCnode;
import com.meldaro.uptime.erdc.ERDCnovellnrm;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.ERDCwmi;
import com.meldaro.uptime.erdc.MonitorDummyVmware;
import com.meldaro.uptime.erdc.NetworkDeviceConfigurationUpdateGatherer;
import com.meldaro.uptime.erdc.SlaErdc;
import com.meldaro.uptime.erdc.VirtualCenterErdc;
import com.meldaro.uptime.erdc.VmwareHostSystemBasicPerformanceErdc;
import com.meldaro.uptime.erdc.esx.EsxErdc;
import com.meldaro.uptime.erdc.lpar.LparHmcServerErdc;
import com.meldaro.uptime.erdc.lpar.LparVioServerErdc;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

import junit.framework.TestCase;

public class NavMenuKeyTest extends TestCase {


    /**
     * Left empty: every test builds its own host and name through ElementDefinition, so no state
     * is shared between tests.
     */
    @Override
    protected void setUp() throws Exception {  }

    /**
     * An Agent system host with ERDClinux has no Agent key of its own. The expected result is the
     * default string, checked through the String overload of assertKeyFor.
     */
    public void testAgentLinux() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.Agent, ERDClinux.class);
        assertKeyFor(config, NavMenuKey.DefaultNavMenuKey);
    }

    /**
     * Same System and Agent host as testAgentSolaris; only the ERDC class name separates the
     * AgentWindows key from AgentSolaris.
     */
    public void testAgentWindows() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.Agent, ERDCwindows.class);
        assertKeyFor(config, NavMenuKey.AgentWindows);
    }

    /**
     * The WmiAgentless subtype paired with ERDCwmi is the only combination AgentlessWmiFilter
     * accepts.
     */
    public void testAgentlessWmi() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.WmiAgentless, ERDCwmi.class);
        assertKeyFor(config, NavMenuKey.AgentlessWmi);
    }

    public void testAgentSolaris() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.Agent, ERDCsolaris.class);
        assertKeyFor(config, NavMenuKey.AgentSolaris);
    }

    /**
     * Uses the Node type rather than System, to match NetworkDeviceFilter's isNode check.
     */
    public void testNetworkDevice() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.Node, EntitySubTypes.SubType.NetworkDevice, NetworkDeviceConfigurationUpdateGatherer.class);
        assertKeyFor(config, NavMenuKey.NetworkDevice);
    }

    public void testVirtualNode() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.Node, EntitySubTypes.SubType.VirtualNode,  ERDCnode.class);
        assertKeyFor(config, NavMenuKey.VirtualNode);
    }

    /**
     * A null subtype is passed because ApplicationFilter checks only the application type and the
     * ERDC name.
     */
    public void testApplication() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.Application, null, ERDCapplication.class);
        assertKeyFor(config, NavMenuKey.Application);
    }

    /**
     * A null subtype again, since SlaMenuFilter checks only the service level agreement type and
     * the SlaErdc name.
     */
    public void testSla() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.ServiceLevelAgreement, null,  SlaErdc.class);
        assertKeyFor(config, NavMenuKey.Sla);
    }

    /**
     * SnmpV2 here and SnmpV3 in the next test share the SnmpErdc name, and both are expected to
     * give the single Snmp key.
     */
    public void testSnmpV2() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System,  EntitySubTypes.SubType.SnmpV2, SnmpErdc.class);
        assertKeyFor(config, NavMenuKey.Snmp);
    }

    public void testSnmpV3() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System,  EntitySubTypes.SubType.SnmpV3, SnmpErdc.class);
        assertKeyFor(config, NavMenuKey.Snmp);
    }

    public void testNovellnrm() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.NovellNrm,  ERDCnovellnrm.class);
        assertKeyFor(config, NavMenuKey.Novellnrm);
    }

    public void testLegacyEsx() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.VmwareEsx,  EsxErdc.class);
        assertKeyFor(config, NavMenuKey.LegacyEsx);
    }

    public void testLparVioServer() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.LparVio,  LparVioServerErdc.class);
        assertKeyFor(config, NavMenuKey.LparVioServer);
    }

    public void testLparHmcServer() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.System, EntitySubTypes.SubType.LparHmc,  LparHmcServerErdc.class);
        assertKeyFor(config, NavMenuKey.LparHmcServer);
    }

    /**
     * DatacenterFilter ignores the subtype, so null is enough here.
     */
    public void testDatacenter() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.DataCenter, null,  DataCenterErdc.class);
        assertKeyFor(config, NavMenuKey.Datacenter);
    }

    public void testVmwareVirtualCenter() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.VirtualCenter, VirtualCenterErdc.class);
        assertKeyFor(config, NavMenuKey.VmwareVirtualCenter);
    }

    /**
     * This test, testClusterComputeResource and testComputeResource all use MonitorDummyVmware, so
     * only the subtype separates their expected keys.
     */
    public void testVirtualMachineBasic() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.VirtualMachine, MonitorDummyVmware.class);
        assertKeyFor(config, NavMenuKey.VirtualMachineBasic);
    }

    public void testVirtualMachineLinux() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.VirtualMachine, ERDClinux.class);
        assertKeyFor(config, NavMenuKey.VirtualMachineLinux);
    }

    /**
     * ERDCwindows on a VmwareObject VirtualMachine host is expected to give VirtualMachineWindows.
     * In testAgentWindows the same name on a System Agent host gives AgentWindows, so the host
     * type decides between the two keys.
     */
    public void testVirtualMachineWindows() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.VirtualMachine, ERDCwindows.class);
        assertKeyFor(config, NavMenuKey.VirtualMachineWindows);
    }

    public void testVirtualMachineWmi() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.VirtualMachine, ERDCwmi.class);
        assertKeyFor(config, NavMenuKey.VirtualMachineWmi);
    }

    public void testClusterComputeResource() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.Cluster, MonitorDummyVmware.class);
        assertKeyFor(config, NavMenuKey.VmwareCluster);
    }

    public void testComputeResource() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.ComputeResource, MonitorDummyVmware.class);
        assertKeyFor(config, NavMenuKey.VmwareComputeResource);
    }

    public void testHostSystem() {
        NavMenuKeyTest.ElementDefinition config = new NavMenuKeyTest.ElementDefinition(EntityTypes.SystemType.VmwareObject, EntitySubTypes.SubType.HostSystem, VmwareHostSystemBasicPerformanceErdc.class);
        assertKeyFor(config, NavMenuKey.VmwareHostSystem);
    }

    /**
     * Only system type and subtype are set; the tests rely on nothing else about the host.
     */
    private UptimeHost getUptimeHost(EntityTypes.SystemType systemType, EntitySubTypes.SubType subType) {
        UptimeHost host = new UptimeHost();
        host.setSystemType(systemType);
        host.setSystemSubType(subType);
        return host;
    }

    /**
     * Compares with name(), because getKeyFor returns the constant's name rather than the
     * constant.
     */
    private void assertKeyFor(NavMenuKeyTest.ElementDefinition config, NavMenuKey navMenuKey) {
        String key = NavMenuKey.getKeyFor(config.getHost(), config.getErdcBaseName());
        assertEquals(navMenuKey.name(), key);
    }

    /**
     * Overload for the default key, which is a plain string with no enum constant behind it.
     */
    private void assertKeyFor(NavMenuKeyTest.ElementDefinition config, String navMenuKeyName) {
        String key = NavMenuKey.getKeyFor(config.getHost(), config.getErdcBaseName());
        assertEquals(navMenuKeyName, key);
    }

    /**
     * Strips the package the same way NavMenuKeyFilter does. For example,
     * com.meldaro.uptime.erdc.esx.EsxErdc gives EsxErdc, so the names built here match what the
     * filters compare.
     */
    private String getClassName(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * An inner, non-static class, so its constructor can call the outer test's getUptimeHost and
     * getClassName; each instance pairs one host with one ERDC base name.
     */
    class ElementDefinition {
        private final UptimeHost host;
        private final String erdcBaseName;

        ElementDefinition(EntityTypes.SystemType type, EntitySubTypes.SubType subType, Class classDef) {
            this.host = getUptimeHost(type, subType);
            this.erdcBaseName = getClassName(classDef.getName());
        }

        public String getErdcBaseName() {
            return erdcBaseName;
        }

        public UptimeHost getHost() {
            return host;
        }
    }

}
