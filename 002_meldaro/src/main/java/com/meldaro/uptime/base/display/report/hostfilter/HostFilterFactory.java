/*
 * Chooses the host filter that fits one ErdcBase by testing the base against ErdcBaseCategories
 * predicates in a fixed order. It returns a new filter for the first predicate that matches, so
 * the order is the rule: a base matching several categories gets the earliest one's filter. A null
 * base and a base that matches nothing both get a DefaultHostFilter.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.base.erdcloader.BaseType;
import com.meldaro.uptime.database.Session;

public class HostFilterFactory {

    /**
     * The session goes only to WindowsOnlyHostFilter, WmiOrAgentHostFilter and
     * AgentSystemsHostFilter; every other branch ignores it.
     */
    public static HostFilter createFor(Session session, ErdcBase erdcBase) {
        if (erdcBase == null) {
            return new DefaultHostFilter();
        }
        if(ErdcBaseCategories.isVcenterSpecific(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.VirtualCenter);
        }

        if (ErdcBaseCategories.isServiceLevelAgreementSpecific(erdcBase)) {
            return new SlaFilter();
        }

        if (ErdcBaseCategories.isApplicationSpecific(erdcBase)) {
            return new ApplicationHostFilter();
        }

        // Checked before isGeneralEsxHost, so a base meeting both keeps only VmwareEsx hosts
        // rather than both VmwareEsx and HostSystem hosts.
        if (ErdcBaseCategories.isStrictlyLegacyEsx(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.VmwareEsx);
        }

        if (ErdcBaseCategories.isGeneralEsxHost(erdcBase)) {
            return new EsxHostFilter();
        }

        if (ErdcBaseCategories.isHostSystemSpecific(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.HostSystem);
        }

        if (ErdcBaseCategories.isDatacenterSpecific(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.VmwareDatacenter);
        }

        if (ErdcBaseCategories.isClusterSpecific(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.Cluster);
        }

        if (ErdcBaseCategories.isVappSpecific(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.VirtualApp);
        }

        if (ErdcBaseCategories.isResourcePoolSpecific(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.ResourcePool);
        }

        if (ErdcBaseCategories.isVirtualMachineSpecific(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.VirtualMachine);
        }

        // Checked before isWmiOrAgent, so a strictly Windows base gets WindowsOnlyHostFilter even
        // when it also counts as WMI or agent.
        if(ErdcBaseCategories.isStrictlyWindows(erdcBase)) {
            return new WindowsOnlyHostFilter(session);
        }
        
        if (ErdcBaseCategories.isWmiOrAgent(erdcBase)) {
            return new WmiOrAgentHostFilter(session);
        }

        if (ErdcBaseCategories.isSnmpPoller(erdcBase)) {
            return new SnmpApplicableHostFilter();
        }

        if (ErdcBaseCategories.isPortMonitor(erdcBase)) {
            return new EntitySubTypeHostFilter(EntitySubTypes.SubType.NetworkDevice);
        }

        // The agent base type is tested last, after the WMI-or-agent check, so only bases that
        // fail every earlier test reach AgentSystemsHostFilter.
        if(ErdcBaseCategories.isBaseType(BaseType.AGENT, erdcBase)) {
            return new AgentSystemsHostFilter(session);
        }

        return new DefaultHostFilter();
    }
    
}
