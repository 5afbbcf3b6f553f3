/*
 * Enumerates the nav menu keys, each paired with a filter that decides whether a host and ERDC
 * base name belong to that key. getKeyFor asks each constant in declaration order and returns the
 * name of the first one that accepts, or "default" when none does. That name is what
 * NavMenuItemsLoader binds as menu_key.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.UptimeHost;

public enum NavMenuKey {

    AgentWindows(new AgentWindowsFilter()),
    AgentlessWmi(new AgentlessWmiFilter()),
    AgentSolaris(new AgentSolarisFilter()),
    NetworkDevice(new NetworkDeviceFilter()),
    VirtualNode(new VirtualNodeFilter()),
    Application(new ApplicationFilter()),
    Sla(new SlaMenuFilter()),
    Snmp(new SnmpFitler()),
    Novellnrm(new NovellnrmFilter()),
    LegacyEsx(new LegacyEsxFilter()),
    LparVioServer(new LparVioServerFilter()),
    LparHmcServer(new LparHmcServerFilter()),
    Datacenter(new DatacenterFilter()),
    VmwareVirtualCenter(new VmwareVirtualCenterFilter()),
    VirtualMachineBasic(new VirtualMachineBasicFilter()),
    VirtualMachineLinux(new VirtualMachineLinuxFilter()),
    VirtualMachineWindows(new VirtualMachineWindowsFilter()),
    VirtualMachineWmi(new VirtualMachineWmiFilter()),
    VmwareCluster(new VmwareClusterFilter()),
    VmwareComputeResource(new VmwareComputeResourceFilter()),
    VmwareHostSystem(new VmwareHostSystemFilter());

    private NavMenuKeyFilter filter;
    /**
     * Returned by getKeyFor when no filter accepts, and used by NavMenuItemsLoader directly for
     * entity id -1.
     */
    public static final String DefaultNavMenuKey = "default";

    private NavMenuKey(NavMenuKeyFilter filter) {
        this.filter = filter;
    }

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return filter.accept(host, erdcBaseName);
    }

    /**
     * Declaration order is priority: moving a constant can change which key wins when two filters
     * accept the same pair. Renaming a constant changes the string matched against menu_key; for
     * example, AgentWindows comes back as "AgentWindows".
     */
    public static String getKeyFor(UptimeHost host, String erdcBaseName) {
        for (NavMenuKey navMenuKey : NavMenuKey.values())
            if (navMenuKey.accept(host, erdcBaseName))
                return navMenuKey.name();
        return DefaultNavMenuKey;
    }
}
