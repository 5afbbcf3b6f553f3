/*
 * Turns a flat set of string parameters into configured rule objects for the CPU, used swap,
 * process, network and retransmit checks, plus optional intervals for CPU, process and retransmit.
 * The constructor reads the hostname through the base class, then builds each rule from its own
 * keys. Each builder replaces the default rule created when the fields were initialised. Blank
 * values become null thresholds or intervals, while numbers that don't parse or unknown type names
 * throw out of the constructor.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Parameters;

public class MonitorPerformanceCheckParameters extends CommonPerformanceCheckParameters
{
    /**
     * Defaults used when params is null: rules with no thresholds set, with the CPU rule's type
     * left at NONE.
     */
    private CpuRules cpuRules = new CpuRules();
    private UsedSwapRules usedSwapRules = new UsedSwapRules();
    private ProcessRules processRules = new ProcessRules();
    private NetworkRules networkRules = new NetworkRules();
    private NetworkRetransmitRules retransmitRules = new NetworkRetransmitRules();
    /**
     * Intervals stay null when their parameter is missing or blank, or when params is null.
     */
    private Integer cpuInterval;
    private Integer processInterval;
    private Integer retransmitInterval;

    public MonitorPerformanceCheckParameters(Parameters params)
    {
        super(params);
        // With null params, no rule is rebuilt and every getter returns the field defaults.
        if (params != null) {
            createCpuRules(params);
            createUsedSwapRules(params);
            createProcessRules(params);
            createNetworkRules(params);
            createRetransmitRules(params);
        }
    }

    private void createRetransmitRules(Parameters params)
    {
        // The keys use the "retransmits" prefix, while the fields are named retransmit.
        String warn = params.get("retransmitswarn");
        String crit = params.get("retransmitscrit");
        String retransmitIntervalStr = params.get("retransmitsinterval");
        retransmitInterval = getIntegerValue(retransmitIntervalStr);

        retransmitRules = new NetworkRetransmitRules();
        retransmitRules.setWarning(getIntegerValue(warn));
        retransmitRules.setCritical(getIntegerValue(crit));
    }

    private void createNetworkRules(Parameters params)
    {
        networkRules = new NetworkRules();
        String type = params.get("networkvalue");
        String warn = params.get("networkwarn");
        String crit = params.get("networkcrit");

        // A blank network type falls back to NONE; unknown text throws from the lookup.
        networkRules.setType(getNetworkTypeValue(type));
        networkRules.setWarning(getIntegerValue(warn));
        networkRules.setCritical(getIntegerValue(crit));
    }

    private void createProcessRules(Parameters params)
    {
        String processName = params.get("processvalue");
        String warn = params.get("processwarn");
        String crit = params.get("processcrit");
        String processIntervalStr = params.get("processinterval");
        processInterval = getIntegerValue(processIntervalStr);

        processRules = new ProcessRules();
        // The process name is stored as given: a missing key leaves it null and a blank value
        // leaves it empty.
        processRules.setProcessName(processName);
        processRules.setWarning(getIntegerValue(warn));
        processRules.setCritical(getIntegerValue(crit));
    }

    private void createUsedSwapRules(Parameters params)
    {
        // Swap has no interval key; only its thresholds are read.
        String warn = params.get("usedswapwarn");
        String crit = params.get("usedswapcrit");

        usedSwapRules = new UsedSwapRules();
        usedSwapRules.setWarning(getIntegerValue(warn));
        usedSwapRules.setCritical(getIntegerValue(crit));
    }

    private void createCpuRules(Parameters params)
    {
        // All four CPU keys share the "cpuvalue" prefix, including the warning, critical and
        // interval keys.
        String value = params.get("cpuvalue");
        String warn = params.get("cpuvaluewarn");
        String crit = params.get("cpuvaluecrit");
        String cpuIntervalStr = params.get("cpuvalueinterval");
        cpuInterval = getIntegerValue(cpuIntervalStr);

        cpuRules = new CpuRules();
        cpuRules.setType(getCpuTypeValue(value));
        cpuRules.setWarning(getIntegerValue(warn));
        cpuRules.setCritical(getIntegerValue(crit));
    }

    /**
     * Blank means no CPU figure is checked (NONE); any other text must match a display name
     * exactly, so "User" gives USER.
     */
    private CpuRulesCheckType getCpuTypeValue(String value)
    {
        CpuRulesCheckType type = CpuRulesCheckType.NONE;
        if (!isBlank(value)) {
            type = type.getCpuRuleTypeFor(value);
        }
        return type;
    }

    private NetworkRulesCheckType getNetworkTypeValue(String value)
    {
        NetworkRulesCheckType type = NetworkRulesCheckType.NONE;
        if (!isBlank(value)) {
            type = type.getNetwrokRuleTypeFor(value);
        }
        return type;
    }

    public Integer getCpuInterval()
    {
        return cpuInterval;
    }

    public CpuRules getCpuRules()
    {
        return cpuRules;
    }

    public UsedSwapRules getUsedSwapRules()
    {
        return usedSwapRules;
    }

    public Integer getProcessInterval()
    {
        return processInterval;
    }

    public ProcessRules getProcessRules()
    {
        return processRules;
    }

    public NetworkRules getNetworkRules()
    {
        return networkRules;
    }

    public NetworkRetransmitRules getRetransmitRules()
    {
        return retransmitRules;
    }

    public Integer getRetransmitInterval()
    {
        return retransmitInterval;
    }
}
