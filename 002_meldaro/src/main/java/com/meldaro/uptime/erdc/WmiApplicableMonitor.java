/*
 * Base for monitors that read data either through WMI or through an agent, chosen at run time.
 * monitor looks up the performance instance that goes with the stored instance id and asks the
 * database which class defines its parent. If that class is ERDCwmi it uses the subclass's WMI
 * monitor; otherwise it uses the agent monitor. The chosen monitor runs, and its message, state
 * and variables are copied onto this monitor. setParameters must run first, since it records the
 * instance id that monitor uses.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.DefiningErdcClassForParentByErdcIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Collection;

public abstract class WmiApplicableMonitor extends MonitorWithMonitorVariables {

    /**
     * Set only by setParameters; monitor uses it for both the performance lookup and the WMI
     * check.
     */
    private Long currentErdcId;

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        updateCommonSettings(params, instanceId);
        currentErdcId = instanceId;
    }

    private void updateCommonSettings(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
    }

    protected abstract UptimeAgentCollector getAgentMonitor(ErdcInstance perfErdc, TimeInterval timeout);

    protected abstract WmiMonitor getWmiMonitor(ErdcInstance perfErdc);

    @Override
    protected void monitor() throws Exception {
        final TimeInterval timeout = parameters.getTimeout();
        final ErdcInstance perfErdc = getPerformanceErdcOfEntity(currentErdcId);
        // With no performance instance there is nothing to read from, so the error path runs and
        // no monitor is built.
        if (perfErdc == null) {
            errorForNoPerformanceErdc();
            return;
        }

        WmiOrAgentMonitor monitor = getMonitor(currentErdcId, timeout, perfErdc);
        // The chosen monitor receives this monitor's parameters before it runs.
        monitor.setMonitorErdcParameters(parameters);

        monitor.monitor();

        setMessage(monitor.getMessage());
        setState(monitor.getState());
        Collection<MonitorVariable> variables = monitor.getVariables();
        // Each variable is added through this monitor's own addVariable.
        for (MonitorVariable monitorVariable : variables) {
            addVariable(monitorVariable);
        }
    }

    private WmiOrAgentMonitor getMonitor(Long currentErdcId, final TimeInterval timeout, final ErdcInstance perfErdc) {
        if (isWmi(currentErdcId)) {
            return getWmiMonitor(perfErdc);
        }
        return getAgentMonitor(perfErdc, timeout);
    }

    private boolean isWmi(Long instanceId) {
        DefiningErdcClassForParentByErdcIdLoader loader = new DefiningErdcClassForParentByErdcIdLoader();
        loader.setErdcId(instanceId);
        String definingErdcClass = loader.execute(getSession());
        // A null class name counts as not WMI, so the agent monitor is chosen.
        if (definingErdcClass == null) {
            return false;
        }
        // The check compares fully qualified class names, so a subclass of ERDCwmi would not
        // match.
        return ERDCwmi.class.getName().equals(definingErdcClass);
    }
}
