/*
 * Base for monitors that read data from a host over WMI. The constructor derives WMI connection
 * settings from the performance ERDC's parameters. monitor connects, runs the subclass's doWork
 * and releases COM objects on every path. Subclasses fetch rows through the query helpers and
 * record named values with addVariable or addVariablesFrom; callers read the outcome through
 * getMessage, getState and getVariables.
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
     * In mapping, each key is the variable name to record and each value is the WMI property read
     * from the first result row.
     */
    protected class QueryMetaData {
        String query;
        Map<String, String> mapping = new HashMap<String, String>();
    }

    /**
     * Starts as TBD, so a run in which nothing sets a state reports TBD.
     */
    private ErdcTransientState state = ErdcTransientState.TBD;
    private String message;
    /**
     * Keyed by variable name, so adding the same name again replaces the earlier value.
     */
    private Map<String, MonitorVariable> monitorVariableMap = new HashMap<String, MonitorVariable>();
    protected WmiCommunicator comm;

    private Logger logger = LogManager.getLogger(this.getClass());

    private WmiErdcParameters wmiErdcParameters;

    public WmiMonitor(ErdcInstance perfErdc) {
        Parameters entityParameters = perfErdc.getParameters();
        this.wmiErdcParameters = new WmiErdcParameters(entityParameters);
    }

    public void monitor() {

        String hostname = wmiErdcParameters.getHostname();
        // A new communicator is created for each run and kept in comm for the helpers that doWork
        // calls.
        comm = new WmiCommunicator(hostname);
        try {
            comm.connect(wmiErdcParameters);

            doWork();
        } catch (Exception e) {
            setHardFail("Unable to retrieve data from " + hostname + " via WMI");
        } finally {
            // Runs after success and after failure alike, so COM objects are released on every
            // path.
            comm.releaseComObjects();
        }

    }

    protected abstract void doWork();

    protected void setHardFail(String errorMessage) {
        this.message = errorMessage;
        this.state = ErdcTransientState.CRIT;
    }

    /**
     * A soft pass sets TBD, not a final OK state.
     */
    protected void setSoftPass(String okMessage) {
        this.message = okMessage;
        this.state = ErdcTransientState.TBD;
    }

    protected void setStateAndMessage(ErdcTransientState state, String message) {
        this.state = state;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public ErdcTransientState getState() {
        return state;
    }

    /**
     * The argument is ignored; the WMI settings come from the constructor.
     */
    public void setMonitorErdcParameters(CommonMonitorParameters cmp) {
    }



    public Collection<MonitorVariable> getVariables() {
        // Returns the map's values view, in no defined order.
        return monitorVariableMap.values();
    }

    protected void addVariable(String name, String value) {
        MonitorVariable variable = new MonitorVariable(name, value);
        monitorVariableMap.put(variable.getName(), variable);
    }

    /**
     * Returns null when no variable of that name was added.
     */
    protected String getValueFor(String key) {
        MonitorVariable monitorVariable = monitorVariableMap.get(key);
        if (monitorVariable != null) {
            return monitorVariable.getValue();
        }

        return null;
    }

    /**
     * Reads only the first row of the query and records one variable per mapping entry.
     */
    protected void addVariablesFrom(QueryMetaData queryMetaData) {
        WmiResult result = getFirstResultFromQuery(queryMetaData.query);
        populateVariables(result, queryMetaData.mapping);
    }

    protected WmiResultSet query(String query) {
        WmiResultSet resultSet = comm.query(query);
        // An empty set marks CRIT and logs the query, but the set is still returned, so callers
        // must check it themselves.
        if (resultSet.isEmpty()) {
            setHardFail("Failed when querying via WMI");
            logger.error("Failed on query: " + query);
        }
        return resultSet;
    }

    protected WmiResult getFirstResultFromQuery(String query) {
        WmiResult result = comm.getFirstResultFromQuery(query);
        // A null result is also flagged CRIT and logged, and null is returned to the caller.
        if (result == null) {
            setHardFail("Failed when querying via WMI");
            logger.error("Failed on query: " + query);
        }
        return result;
    }

    private void populateVariables(WmiResult result, Map<String, String> mapping) {
        Set<Map.Entry<String, String>> mappings = mapping.entrySet();
        for (Map.Entry<String, String> entry : mappings) {
            String metricName = entry.getValue();
            String variableName = entry.getKey();
            addVariable(variableName, result.getString(metricName));
        }
    }


}
