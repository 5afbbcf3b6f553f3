/*
 * Sends one agent command per monitor call and turns the reply into named variables, a message and
 * a state. The constructor builds an AgentChannel from the performance ERDC's parameters and the
 * given timeout, and every call reuses that channel. monitor clears the old variables and sends
 * getCommand. A null or ERR-prefixed reply, or one the subclass's isValidForMonitor rejects, sets
 * CRIT. Otherwise populateVariables fills the map through addVariable, and getOkMessage builds the
 * message with state TBD. If no variables are produced, the message and state from the previous
 * call remain, and before any call both are null.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.WmiOrAgentMonitor;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class UptimeAgentCollector implements WmiOrAgentMonitor {

    private Agent agentChannel;
    private String message;
    private ErdcTransientState state;
    private String defaultMessage = "No data";
    /**
     * Keyed by variable name, so adding the same name twice keeps only the last value.
     */
    private Map<String, MonitorVariable> monitorVariableMap = new HashMap<String, MonitorVariable>();

    public UptimeAgentCollector(ErdcInstance perfErdc, TimeInterval timeout) {
        Parameters performanceParameters = perfErdc.getParameters();
        CommonMonitorParameters erdcParameters = new CommonMonitorParameters();
        erdcParameters.setParameters(performanceParameters);
        erdcParameters.setTimeout(timeout);
        agentChannel = new AgentChannel(erdcParameters);
    }


    protected abstract void populateVariables(String output);

    protected abstract String getOkMessage(Collection<MonitorVariable> variableMap);

    /**
     * Ignores its argument, because the channel is configured once in the constructor.
     */
    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters commonParameters) {
    }

    protected abstract boolean isValidForMonitor(String output);

    protected abstract String getCommand();


    @Override
    public void monitor() {
        // Cleared first so variables from an earlier call never mix into this result.
        monitorVariableMap.clear();
        String output = sendAgentCommand(getCommand());
        if (isValidResponse(output)) {
            if (isValidForMonitor(output)) {
                populateVariables(output);
                updateMessageAndStateFromVariables();
            } else {
                setHardFail("Malformed response from agent.");
            }
        } else {
            // Also reached when sendAgentCommand returned null after an IOException; in that case
            // the default message is used.
            setHardFail(extractErrorMessage(output));
        }
    }

    private void updateMessageAndStateFromVariables() {
        if (!monitorVariableMap.isEmpty()) {
            message = getOkMessage(monitorVariableMap.values());
            state = ErdcTransientState.TBD;
        }
    }

    /**
     * Lets a subclass set a message directly with the same TBD state that a successful variable
     * update uses.
     */
    protected void setOkMessage(String okMessage) {
        message = okMessage;
        state = ErdcTransientState.TBD;
    }

    protected void setHardFail(String errorMessage) {
        message = errorMessage;
        state = ErdcTransientState.CRIT;
    }

    protected boolean isValidResponse(String output) {
        return !isEmpty(output) && !output.startsWith("ERR");
    }

    protected String extractErrorMessage(String output) {
        if (hasErrorMessage(output)) {
            return getAgentErrorMessage(output);
        }
        return getDefaultMessage();
    }

    private String getAgentErrorMessage(String output) {
        String trimmed = output.trim();
        // Drops the three-letter ERR prefix: "ERR agent down" gives " agent down", keeping the
        // space after ERR.
        return trimmed.substring(3);
    }

    private boolean hasErrorMessage(String output) {
        return !isEmpty(output) && output.startsWith("ERR");
    }

    private boolean isEmpty(String output){
        return output == null || "".equals(output);
    }

    protected String sendAgentCommand(String command) {
        try {
            String output = agentChannel.sendCommand(command);
            // Trimmed so leading whitespace cannot hide an ERR prefix; an IOException gives null,
            // which isValidResponse rejects.
            return output.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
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
        // Returns the map's live values view, so a later monitor call's clear also empties what
        // callers already hold.
        return monitorVariableMap.values();
    }

    private void addMonitorVariable(MonitorVariable variable){
        monitorVariableMap.put(variable.getName(), variable);
    }

    public void addVariable(String name, String value){
        addMonitorVariable(new MonitorVariable(name, value));
    }

    /**
     * Returns null when no variable has that name.
     */
    protected String getValueFor(String key) {
        MonitorVariable monitorVariable = monitorVariableMap.get(key);
        if (monitorVariable != null) {
            return monitorVariable.getValue();
        }
        return null;
    }

}
