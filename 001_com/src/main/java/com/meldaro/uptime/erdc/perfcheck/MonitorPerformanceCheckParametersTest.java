/*
 * Builds parameter objects from hand-filled maps and checks that every key reaches the right rule
 * field, and that blank strings give nulls and the NONE type rather than errors.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class MonitorPerformanceCheckParametersTest extends TestCase
{

    private MonitorPerformanceCheckParameters parameters;

    /**
     * Each numeric value is distinct (2 to 14), so a key wired to the wrong field shows up as a
     * mismatch.
     */
    public void testSetParameters()
    {
        parameters = new MonitorPerformanceCheckParameters(setupParameters());

        CpuRules cpuRules = parameters.getCpuRules();
        assertEquals(new Integer(2), cpuRules.getWarning());
        assertEquals(new Integer(3), cpuRules.getCritical());
        assertEquals(CpuRulesCheckType.USER, cpuRules.getType());
        // The interval comes from its own getter on the parameters object, not from the rule.
        assertEquals(new Integer(10), parameters.getCpuInterval());

        UsedSwapRules usedSwapRules = parameters.getUsedSwapRules();
        assertEquals(new Integer(4), usedSwapRules.getWarning());
        assertEquals(new Integer(5), usedSwapRules.getCritical());

        ProcessRules processRules = parameters.getProcessRules();
        assertEquals(new Integer(11), parameters.getProcessInterval());
        assertEquals(new Integer(6), processRules.getWarning());
        assertEquals(new Integer(7), processRules.getCritical());
        assertEquals("processName", processRules.getProcessName());

        NetworkRules networkRules = parameters.getNetworkRules();
        // COLLISIONS comes back from its own display string, so the network lookup round-trips.
        assertEquals(NetworkRulesCheckType.COLLISIONS, networkRules.getType());
        assertEquals(new Integer(8), networkRules.getWarning());
        assertEquals(new Integer(9), networkRules.getCritical());

        NetworkRetransmitRules retransmitRules = parameters.getRetransmitRules();
        assertEquals(new Integer(12), parameters.getRetransmitInterval());
        assertEquals(new Integer(13), retransmitRules.getWarning());
        assertEquals(new Integer(14), retransmitRules.getCritical());
    }

    /**
     * Every key is present but empty. Only the CPU results are asserted, but construction succeeds
     * only if the other blank values also pass without throwing.
     */
    public void testSetParametersHandleBlankValues()
    {
        parameters = new MonitorPerformanceCheckParameters(setupBlankParameters());

        CpuRules cpuRules = parameters.getCpuRules();
        assertNull(cpuRules.getCritical());
        assertNull(cpuRules.getWarning());
        assertEquals(CpuRulesCheckType.NONE, cpuRules.getType());
        assertNull(parameters.getCpuInterval());
    }

    private Parameters setupBlankParameters()
    {
        Parameters parameters = new Parameters();
        parameters.put("cpuvalue", "");
        parameters.put("cpuvaluewarn", "");
        parameters.put("cpuvaluecrit", "");
        parameters.put("cpuvalueinterval", "");

        parameters.put("usedswapwarn", "");
        parameters.put("usedswapcrit", "");

        parameters.put("processvalue", "");
        parameters.put("processwarn", "");
        parameters.put("processcrit", "");
        parameters.put("processinterval", "");

        parameters.put("networkvalue", "");
        parameters.put("networkwarn", "");
        parameters.put("networkcrit", "");

        parameters.put("retransmitswarn", "");
        parameters.put("retransmitscrit", "");
        parameters.put("retransmitsinterval", "");

        return parameters;
    }

    private Parameters setupParameters()
    {
        Parameters parameters = new Parameters();
        // Uses the display string rather than a literal, so the test follows any change to the
        // label.
        parameters.put("cpuvalue", CpuRulesCheckType.USER.toDisplayString());
        parameters.put("cpuvaluewarn", "2");
        parameters.put("cpuvaluecrit", "3");
        parameters.put("cpuvalueinterval", "10");

        parameters.put("usedswapwarn", "4");
        parameters.put("usedswapcrit", "5");

        parameters.put("processvalue", "processName");
        parameters.put("processwarn", "6");
        parameters.put("processcrit", "7");
        parameters.put("processinterval", "11");

        parameters.put("networkvalue", NetworkRulesCheckType.COLLISIONS.toDisplayString());
        parameters.put("networkwarn", "8");
        parameters.put("networkcrit", "9");

        parameters.put("retransmitswarn", "13");
        parameters.put("retransmitscrit", "14");
        parameters.put("retransmitsinterval", "12");

        return parameters;
    }
}
