/*
 * Base for monitors that read values from a host over WMI. monitor opens a WmiCommunicator to the
 * hostname taken from the performance instance's parameters, runs the subclass's doWork, and then
 * releases the COM objects. Subclasses set the outcome with setHardFail, setSoftPass or
 * setStateAndMessage and record named values with addVariable, often through addVariablesFrom,
 * which runs a query and copies chosen properties of its first row into variables. The caller then
 * reads the message, state and variables through the WmiOrAgentMonitor methods.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class WmiMonitor implements WmiOrAgentMonitor {

    /**
     * Starts as OK with a null message and stays that way if doWork sets nothing.
     */
    private ErdcTransientState state = ErdcTransientState.OK;
    private String message;
    /**
     * Keyed by variable name, so adding the same name twice keeps only the latest value;
     * getVariables returns the map's values in no set order.
     */
    private final Map<String, MonitorVariable> monitorVariableMap = new HashMap<>();
    protected WmiCommunicator comm;
    private static final Logger logger = LogManager.getLogger(WmiMonitor.class);
    private final WmiErdcParameters wmiErdcParameters;

    /**
     * Describes one query and how to turn its first row into variables: each mapping key is a
     * variable name and each value is the WMI property read for it.
     */
    protected static class QueryMetaData {

        protected String query;
        protected Map<String, String> mapping = new HashMap<>();
    }

    public WmiMonitor(final ErdcInstance perfErdc) {
        Parameters entityParameters = perfErdc.getParameters();
        // Only the parameters are kept; the instance itself is not stored.
        wmiErdcParameters = new WmiErdcParameters(entityParameters);
    }

    @Override
    public void monitor() {
        String hostname = wmiErdcParameters.getHostname();
        this.comm = new WmiCommunicator(hostname);
        try {
            // Any exception from connecting or from doWork is caught here and turns the run into
            // CRIT with a generic message naming the host.
            comm.connect(wmiErdcParameters);
            doWork();
        } catch (Exception e) {
            setHardFail("Unable to retrieve data from " + hostname + " via WMI");
        } finally {
            // Runs on success and failure alike; comm is created before the try, so it is never
            // null here.
            comm.releaseComObjects();
        }
    }

    protected abstract void doWork();

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {

    }

    /**
     * Each of these setters replaces both state and message, so the last one called decides the
     * outcome.
     */
    protected void setHardFail(final String errorMessage) {
        message = errorMessage;
        state = ErdcTransientState.CRIT;
    }

    protected void setSoftPass(final String okMessage) {
        message = okMessage;
        state = ErdcTransientState.OK;
    }

    /**
     * Unlike the two helpers above, this lets a subclass set any state, not only OK or CRIT, with
     * its own message.
     */
    protected void setStateAndMessage(final ErdcTransientState state, final String message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public ErdcTransientState getState() {
        return state;
    }

    @Override
    public Collection<MonitorVariable> getVariables() {
        return monitorVariableMap.values();
    }

    protected void addVariable(final String name, final String value) {
        MonitorVariable variable = new MonitorVariable(name, value);
        monitorVariableMap.put(variable.getName(), variable);
    }

    /**
     * Returns null both when no variable has that name and when the variable's value is null.
     */
    protected String getValueFor(String key) {
        MonitorVariable monitorVariable = monitorVariableMap.get(key);
        if (monitorVariable != null) {
            return monitorVariable.getValue();
        }
        return null;
    }

    protected void addVariablesFrom(QueryMetaData queryMetaData) {
        WmiResult result = getFirstResultFromQuery(queryMetaData.query);
        populateVariables(result, queryMetaData.mapping);
    }

    protected WmiResultSet query(String query) {
        WmiResultSet resultSet = comm.query(query);
        // An empty result set marks the run CRIT and logs the query, but the set is still
        // returned, so callers carry on with empty data unless they check the state.
        if (resultSet.isEmpty()) {
            setHardFail("Failed when querying via WMI");
            logger.error("Failed on query: " + query);
        }
        return resultSet;
    }

    protected WmiResult getFirstResultFromQuery(String query) {
        WmiResult result = comm.getFirstResultFromQuery(query);
        // The same rule holds for a single row: a missing row marks the run CRIT, and null is
        // returned.
        if (result == null) {
            setHardFail("Failed when querying via WMI");
            logger.error("Failed on query: " + query);
        }
        return result;
    }

    private void populateVariables(final WmiResult result, final Map<String, String> mapping) {
        final Set<Map.Entry<String, String>> mappings = mapping.entrySet();
        for (Map.Entry<String, String> entry : mappings) {
            String metricName = entry.getValue();
            String variableName = entry.getKey();
            // The variable is named after the mapping key, and its value is the WMI property named
            // by the mapping value.
            addVariable(variableName, result.getString(metricName));
        }
    }
}
