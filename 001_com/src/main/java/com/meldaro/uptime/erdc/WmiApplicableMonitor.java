/*
 * Base for monitors that collect data either over WMI or through an agent, chosen per entity.
 * setParameters stores the instance id. monitor finds the entity's performance ERDC, picks a WMI
 * or agent delegate supplied by a subclass, and runs it. It then copies the delegate's message,
 * state and variables into this monitor.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.graph.EntitySubtypeByErdcIdLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Collection;

public abstract class WmiApplicableMonitor extends Monitor {
    private Long currentErdcId;

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        updateCommonSettings(params, instanceId);
        currentErdcId = instanceId;
    }

    private void updateCommonSettings(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
    }

    @Override
    protected void monitor() throws Exception {
        TimeInterval timeout = parameters.getTimeout();
        ErdcInstance perfErdc = getPerformanceErdcOfEntity(currentErdcId);
        // Without a performance ERDC there is nothing to build a delegate from, so the run ends
        // after errorForNoPerformanceErdc.
        if (perfErdc == null) {
            errorForNoPerformanceErdc();
            return;
        }

        WmiOrAgentMonitor monitor = getMonitor(currentErdcId, timeout, perfErdc);
        // The delegate receives this monitor's parameters before it runs.
        monitor.setMonitorErdcParameters(parameters);
        monitor.monitor();

        setMessage(monitor.getMessage());
        setState(monitor.getState());

        // Every variable the delegate collected is added to this monitor after its message and
        // state have been copied.
        Collection<MonitorVariable> variables = monitor.getVariables();
        for (MonitorVariable monitorVariable : variables) {
            addVariable(monitorVariable);
        }
    }

    private WmiOrAgentMonitor getMonitor(Long currentErdcId, TimeInterval timeout, ErdcInstance perfErdc) {
        // The timeout is passed only to the agent path; the WMI delegate is built from the
        // performance ERDC alone.
        return (isWmi(currentErdcId)) ? getWmiMonitor(perfErdc) : getAgentMonitor(perfErdc, timeout);
    }

    protected abstract UptimeAgentCollector getAgentMonitor(
            ErdcInstance perfErdc, TimeInterval timeout);

    protected abstract WmiMonitor getWmiMonitor(
            ErdcInstance perfErdc);

    /**
     * Looks up the entity subtype for this instance id through the base class session.
     */
    private boolean isWmi(Long instanceId) {
        EntitySubtypeByErdcIdLoader loader = new EntitySubtypeByErdcIdLoader();
        loader.setConnectorFromSession(getSession());
        loader.setErdcId(instanceId);
        EntitySubType systemSubType = loader.execute();

        // An unknown subtype falls back to agent collection rather than WMI.
        if (systemSubType == null) {
            return false;
        }

        return systemSubType.isWmi();
    }
}
