/*
 * Sorts monitor definitions (ErdcBase) into categories by checking their name or the class they
 * run against fixed strings, sets and regular expressions. The static block fills the three name
 * sets once, when the class loads. After that, every predicate only reads them. Single-name checks
 * go through isNameEqual, and grouped names are tested by set membership. Agent checks compare
 * getClassToRun with the fully qualified names of the collector classes. No other state is kept,
 * so the predicates can be called in any order.
 */
package com.meldaro.uptime.base.erdc.instance.category;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.BaseType;
import com.meldaro.uptime.erdc.ERDCaix;
import com.meldaro.uptime.erdc.ERDChpux;
import com.meldaro.uptime.erdc.ERDCirix;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCtru64;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.ERDCwmi;
import com.meldaro.uptime.erdc.PerfERDC;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class ErdcBaseCategories {

    /**
     * Membership uses HashSet.contains, so a name matches only when it is exactly equal, including
     * case and spacing.
     */
    private static Set<String> strictlyWindowsUserMonitors = new HashSet<String>();
    private static Set<String> agentOrWmiUserMonitors = new HashSet<String>();
    /**
     * Holds names produced by Class.getName, so getClassToRun must hold the same fully qualified
     * form, e.g. "com.meldaro.uptime.erdc.ERDClinux", for isAgentBased to return true.
     */
    private static Set<String> agentDefiningErdcBase = new HashSet<String>();

    static {
        strictlyWindowsUserMonitors.add("IIS");
        strictlyWindowsUserMonitors.add("Exchange");
        strictlyWindowsUserMonitors.add("Exchange 2003");
        strictlyWindowsUserMonitors.add("Windows Event Log Scanner");
        strictlyWindowsUserMonitors.add("Windows Service Check");
        strictlyWindowsUserMonitors.add("SQL Server (Advanced Metrics)");
        strictlyWindowsUserMonitors.add("Active Directory");
        strictlyWindowsUserMonitors.add("Windows File Shares (SMB)");
        
        agentOrWmiUserMonitors.add("Process Count Check");
        agentOrWmiUserMonitors.add("File System Capacity");
        agentOrWmiUserMonitors.add("Performance Check");
        
        // Runs inside the static block, so the set is already filled before any isAgentBased call
        // can reach it.
        initializeAgentBasedErdcs();
    }

    /**
     * The bound limits entries to PerfERDC subclasses. Only the class name is stored, and no
     * instance is created.
     */
    private static <T extends PerfERDC> void addAgentErdc(Class<T> agentClass) {
        agentDefiningErdcBase.add(agentClass.getName());
    }

    private static void initializeAgentBasedErdcs() {
        addAgentErdc(ERDCaix.class);
        addAgentErdc(ERDChpux.class);
        addAgentErdc(ERDCirix.class);
        addAgentErdc(ERDClinux.class);
        addAgentErdc(ERDCsolaris.class);
        addAgentErdc(ERDCtru64.class);
        // ERDCwmi is not registered here, so a WMI base gives false from isAgentBased and is
        // recognised only by isWmiAgentless or isWmiBased.
        addAgentErdc(ERDCwindows.class);
    }

    /**
     * Overload for callers that hold only the class name. A null or unknown name gives false.
     */
    public static boolean isAgentBased(String erdcBaseClassToRun) {
        return agentDefiningErdcBase.contains(erdcBaseClassToRun);
    }

    public static boolean isAgentBased(ErdcBase erdcBase) {
        return agentDefiningErdcBase.contains(erdcBase.getClassToRun());
    }

    public static boolean isWmiAgentless(String erdcBaseClassToRun) {
        // Calls equals on the constant name, so a null argument gives false instead of throwing.
        return ERDCwmi.class.getName().equals(erdcBaseClassToRun);
    }

    public static boolean isWmiBased(ErdcBase erdcBase) {
        return ERDCwmi.class.getName().equals(erdcBase.getClassToRun());
    }

    // Application / SLA specific ***********************************************
    public static boolean isApplicationSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("Application Status");
    }

    public static boolean isServiceLevelAgreementSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("SLA Status");
    }

    // VSphere specific *********************************************************
    public static boolean isVsphereSpecific(ErdcBase erdcBase) {
        // True if any of the six vSphere object predicates matches. isVcenterSpecific and
        // isGeneralEsxHost are not included, so "ESX (Advanced Metrics)" gives false here.
        return isVirtualMachineSpecific(erdcBase)
                || isHostSystemSpecific(erdcBase)
                || isResourcePoolSpecific(erdcBase)
                || isDatacenterSpecific(erdcBase)
                || isClusterSpecific(erdcBase)
                || isVappSpecific(erdcBase);
    }

    public static boolean isVcenterSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("Virtual Center Health Check Monitor");
    }

    public static boolean isVirtualMachineSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("VM Instance Power State");
    }

    // ESX/vCenter/HostSystem specific ******************************************
    public static boolean isGeneralEsxHost(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("ESX (Advanced Metrics)");
    }

    public static boolean isHostSystemSpecific(ErdcBase erdcBase) {
        // Two distinct names both count as host-system monitors.
        return erdcBase.isNameEqual("ESX Server Power State")
                || erdcBase.isNameEqual("vSphere ESX Server Performance");
    }

    public static boolean isResourcePoolSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("Resource Pool Performance");
    }

    public static boolean isDatacenterSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("Datacenter Performance");
    }

    public static boolean isClusterSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("Cluster Performance");
    }

    public static boolean isVappSpecific(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("vApp Performance");
    }

    // SNMP Specific Categories *************************************************
    public static boolean isLegacySnmp(ErdcBase erdcBase) {
        // Pattern.matches must match the whole name, e.g. "SNMP12" gives true, while "SNMP 12" and
        // "SNMP Poller" give false. A null name throws NullPointerException.
        return Pattern.matches("^SNMP[0-9]+$", erdcBase.getName());
    }

    public static boolean isSnmpPoller(ErdcBase erdcBase) {
        // Covers both the template named exactly "SNMP Poller" and the hidden instances generated
        // from it.
        return isSnmpTemplate(erdcBase) || isCreatedSnmpPollerInstance(erdcBase);
    }

    private static boolean isCreatedSnmpPollerInstance(ErdcBase erdcBase) {
        boolean isHidden = erdcBase.getErdcBaseTypeId().equals(BaseType.HIDDEN.getId());
        // Both conditions must hold. A hidden "SNMP Poller 12314" counts, but the same name with
        // type OTHER does not, and neither does a hidden "SNMP Poller".
        boolean hasAutoGeneratedName = Pattern.matches("^SNMP Poller [0-9]+$", erdcBase.getName());
        return isHidden && hasAutoGeneratedName;
    }

    private static boolean isSnmpTemplate(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("SNMP Poller");
    }

    public static boolean isPortMonitor(ErdcBase erdcBase) {
        return erdcBase.isNameEqual("Port Monitor");
    }

    /**
     * @return true if the erdcBase's name is in the list of monitors that
     *         only apply to Windows hosts.
     */
    public static boolean isStrictlyWindows(ErdcBase erdcBase) {
        return strictlyWindowsUserMonitors.contains(erdcBase.getName());
    }

    /**
     * @return true if the erdcBase's name is in the list of monitors that
     *         need either an agent or WMI support.
     */
    public static boolean isWmiOrAgent(ErdcBase erdcBase) {
        return agentOrWmiUserMonitors.contains(erdcBase.getName());
    }

    /**
     * Simple wrapper comparing the given base type with the erdcBase's type id.
     */
    public static boolean isBaseType(BaseType baseType, ErdcBase erdcBase) {
        return baseType.getId() == erdcBase.getErdcBaseTypeId();
    }
    
    public static boolean isStrictlyLegacyEsx(ErdcBase erdcBase) {
        // Its name differs from the one in isGeneralEsxHost, so no base satisfies both predicates.
        return erdcBase.isNameEqual("ESX Workload");
    }
}
