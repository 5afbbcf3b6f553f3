package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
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

/**
 * This is the base class for all Uptime Agent Performance Gatherers
 */
public abstract class UptimeAgentCollector implements WmiOrAgentMonitor {
    private final Agent agentChannel;
    private String message;
    private ErdcTransientState state;
    private String defaultMessage = "No data";
    private final Map<String, MonitorVariable> monitorVariableMap = new HashMap<String, MonitorVariable>();

    /**
     * One channel is built from the performance ERDC's parameters and the given timeout, and it is
     * reused by every run of this collector.
     */
    public UptimeAgentCollector(ErdcInstance perfErdc, TimeInterval timeout) {
        Parameters performanceParameters = perfErdc.getParameters();
        CommonMonitorParameters erdcParameters = new CommonMonitorParameters();
        erdcParameters.setParameters(performanceParameters);
        erdcParameters.setTimeout(timeout);
        agentChannel = new AgentChannel(erdcParameters);
    }

    /**
     * Connection parameters are fixed when the object is constructed, so this setter changes
     * nothing.
     */
    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
    }

    /**
     * @param output the string that came from the agent
     * @return true if the string contains data that the monitor can handle
     */
    protected abstract boolean isValidForMonitor(String output);

    /**
     * Populate variables based on raw data from the agent
     *
     * @param output the string that came from the agent
     */
    protected abstract void populateVariables(String output);

    /**
     * @return the command that the monitor should send to the agent via the AgentChannel, excluding parameters
     * that will be sent with the command eg. /monitor system/paging
     */
    protected abstract String getCommand();

    /**
     * All monitors should have a different success message based on the data received.
     *
     * @param variables a list of all the variables that the monitor discovered
     *
     * @return the message when everything worked
     */
    protected abstract String getOkMessage(Collection<MonitorVariable> variables);

    @Override
    public void monitor() {
        // Clearing first means variables from a previous poll never leak into this run's message
        // or into getVariables().
        monitorVariableMap.clear();
        String output = sendAgentCommand(getCommand());
        // sendAgentCommand returns null when the channel throws, and null or empty output goes to
        // the error branch, where it gets the default message.
        if (isValidResponse(output)) {
            if(isValidForMonitor(output))
            {
                populateVariables(output);
                updateMessageAndStateFromVariables();
            } else
            {
                setHardFail("Malformed response from agent.");
            }
        }
        else {
            setHardFail(extractErrorMessage(output));
        }
    }

    /**
     * When populateVariables added nothing, message and state stay as they were: either what the
     * subclass set itself or what the previous run left.
     */
    private void updateMessageAndStateFromVariables() {
        if (!monitorVariableMap.isEmpty()) {
            this.message = getOkMessage(this.monitorVariableMap.values());
            this.state = ErdcTransientState.OK;
        }
    }

    protected void setOkMessage(String okMessage) {
        this.message = okMessage;
        this.state = ErdcTransientState.OK;
    }

    protected void setHardFail(String errorMessage) {
        message = errorMessage;
        state = ErdcTransientState.CRIT;
    }

    protected boolean isValidResponse(String output) {
        return !isEmpty(output) && !output.startsWith("ERR");
    }

    /**
     * Example: "ERR host down" gives " host down", with the leading space kept; null, empty or
     * non-ERR output gives the default message.
     */
    protected String extractErrorMessage(String output) {
        if (hasErrorMessage(output)) {
            return getAgentErrorMessage(output);
        } else {
            return getDefaultMessage();
        }
    }

    private String getAgentErrorMessage(String output) {
        String trimmed = output.trim();
        return trimmed.substring(3);
    }

    private boolean hasErrorMessage(String output) {
        return !isEmpty(output) && output.startsWith("ERR");
    }

    private boolean isEmpty(String output) {
        return output == null || "".equals(output);
    }

    /**
     * Returns the trimmed reply, or null if the channel throws IOException, which is only logged
     * at debug level.
     */
    protected String sendAgentCommand(String command) {
        try {
            String output = agentChannel.sendCommand(command);
            return output.trim();
        } catch (IOException e) {
            StackLogger.debug(this, e, "Error sending agent command.");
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
        // This is the map's live values view, so it shows later additions and is emptied by the
        // next monitor() call.
        return monitorVariableMap.values();

    }

    /**
     * Add a MonitorVariable to the map.
     */
    private void addMonitorVariable(MonitorVariable variable) {
        // Keyed by name, so a second variable with the same name replaces the first.
        monitorVariableMap.put(variable.getName(), variable);

    }

    /**
     * Add a String value to the monitor variable collection.
     */
    public void addVariable(String name, String value) {
        addMonitorVariable(new MonitorVariable(name, value));

    }

    /**
     * Get the string value for a variable name.
     */
    protected String getValueFor(String key) {
        MonitorVariable monitorVariable = monitorVariableMap.get(key);
        if (monitorVariable != null) {
            return monitorVariable.getValue();
        }
        return null;
    }
}
