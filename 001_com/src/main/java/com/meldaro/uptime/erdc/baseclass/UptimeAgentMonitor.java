/*
 * Sends one configured command to an agent and reports the trimmed reply as the monitor's message,
 * or marks the check CRIT with the agent's error text. setParameters first looks up the entity's
 * performance ERDC. When one exists, it copies that ERDC's use-ssl, port and
 * use-global-agent-settings over the user input before passing the input on. When none exists, it
 * reports the problem and stops. Each monitor call opens a new AgentChannel from the stored
 * parameters.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;

import java.io.IOException;

public class UptimeAgentMonitor extends Monitor {

    private String command = "";
    private String defaultMessage = "No data";

    @Override
    public void setParameters(Parameters userInput, Long instanceId) {
        ErdcInstance perfErdc = getPerformanceErdcOfEntity(instanceId);
        if (perfErdc == null) {
            // Returns without calling super.setParameters, so the user input is not passed on.
            errorForNoPerformanceErdc();
            return;
        }
        Parameters performanceParameters = perfErdc.getParameters();
        // port and ssl are taken from the performance ERDC, overriding the user input
        userInput.put("use-ssl", performanceParameters.get("use-ssl"));
        userInput.put("port", performanceParameters.get("port"));
        
        Boolean isUsingGlobalSettings = performanceParameters.getBoolean("use-global-agent-settings");
        // Stored as the text "true" or "false" so it travels with the other string parameters.
        userInput.put("use-global-agent-settings", isUsingGlobalSettings.toString());

        commitToMonitorParameters(userInput, instanceId);
    }

    private void commitToMonitorParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
    }

    @Override
    protected void monitor() throws IOException {
        String output = sendAgentCommand();
        if (isOkResponse(output)) {
            parseOutput(output);
        } else {
            handleError(output);
        }
    }

    private String sendAgentCommand() throws IOException {
        return sendAgentCommand(getCommand());
    }

    private void handleError(String output) {
        // Example: "ERR no such command" becomes " no such command" with the space kept, while a
        // bare "ERR" becomes empty and falls back to the default message.
        String message = output.trim();
        if (message.startsWith("ERR")) {
            message = message.substring(3);
        }
        if ("".equals(message)) {
            message = getDefaultMessage();
        }
        setMessage(message);
        setState(ErdcTransientState.CRIT);
    }

    private boolean isOkResponse(String output) {
        // Receives trimmed output, so a blank reply counts as an error and reaches handleError.
        return !"".equals(output) && !output.startsWith("ERR");
    }

    private String sendAgentCommand(String command) throws IOException {
        Agent agent = new AgentChannel(parameters);
        String output = agent.sendCommand(command);
        return output.trim();
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    /**
     * Public hook whose default reports the whole reply as the message; subclasses can parse it
     * instead.
     */
    public void parseOutput(String output) {
        setMessage(output);
    }
}
