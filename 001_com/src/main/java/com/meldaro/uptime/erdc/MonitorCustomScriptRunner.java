package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.datasaving.LatestRetainedDataLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.custom.CustomOutputParser;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.ranged.LatestRangedDataByInstanceIdLoader;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs a script on the monitoring station and turns each line of its output into a monitor
 * variable ("type.object.name value" for a ranged value, "name value" or a bare value otherwise,
 * see {@link CustomOutputParser}). The exit code gives the state: 0 OK, 1 WARN, 2 CRIT, anything
 * else UNKNOWN. The script gets the hostname and then the "args" parameter split at spaces; with
 * "use-last-run" set, it also gets the monitor's parameters and the values retained from its last
 * run as UPTIME_ environment variables (see {@link CustomMonitorEnvironmentVariables}).
 * Subclasses name their own script and arguments in {@link #setScriptParameters(Parameters)}.
 */
public class MonitorCustomScriptRunner extends MonitorWithMonitorVariables {

    protected String scriptName;
    protected String scriptArguments = "";
    private Parameters monitorParameters = new Parameters();

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        // Kept whole so use-last-run can be read and every parameter passed to the script's
        // environment.
        this.monitorParameters = params;
        // Called last so an override already finds the parameters stored by super.
        setScriptParameters(params);
    }

    /**
     * Reads the script ("process") and its arguments ("args").
     */
    protected void setScriptParameters(Parameters params) {
        scriptName = params.get("process");
        // Both may be null; monitor and addArgumentsToExecutor check for that.
        scriptArguments = params.get("args");
    }

    @Override
    protected void monitor() throws Exception {
        // Checked before anything runs: a missing parameter or an absent file gives CRIT with a
        // message, not UNKNOWN.
        if (scriptName == null || !new File(scriptName).exists()) {
            setState(ErdcTransientState.CRIT);
            setMessage(scriptName == null ? "Process parameter is missing." : "Script file not found: " + scriptName);
            return;
        }
        ScriptExecutor executor = new ScriptExecutor();
        executor.setShell(new ProcessBuilderShell());
        executor.setScriptFile(new File(scriptName));
        executor.setTimeout(getTimeout());
        addArgumentsToExecutor(executor);
        // Gathering last-run values reads the database, so it happens only when asked for.
        if (monitorParameters.getBoolean("use-last-run")) {
            addEnvironmentVariables(executor);
        }

        int exitCode = executor.execute();
        // The state comes from the exit code alone; output and error text do not change it.
        setState(getStateFromExitCode(exitCode));
        addVariablesFromOutput(executor.getStandardOut());

        String error = executor.getStandardErr();
        // Set after the output is parsed, so this message comes last; whitespace-only error output
        // sets none.
        if (error != null && error.trim().length() > 0) {
            setMessage("Error data returned: " + error.trim());
        }
    }

    /**
     * Passes the hostname, then the script arguments split at spaces.
     */
    public void addArgumentsToExecutor(ScriptExecutor executor) {
        // With a null hostname the first script argument moves into its place.
        if (getHostname() != null) {
            executor.addArgument(getHostname());
        }
        if (scriptArguments == null || scriptArguments.trim().length() == 0) {
            return;
        }
        // Trimmed, then split at runs of spaces: " a  b " gives "a" and "b"; tabs do not separate
        // and quotes are not honoured.
        for (String argument : scriptArguments.trim().split(" +")) {
            executor.addArgument(argument);
        }
    }

    /**
     * The values retained from the last run of this instance: the newest retained value of each
     * parameter that is not ranged, and the ranged values of the newest sample.
     */
    protected Collection<MonitorVariable> getLastRunValues() {
        List<MonitorVariable> lastRun = new ArrayList<MonitorVariable>();
        Long instanceId = getInstanceId();
        // Without an instance there is no history, so an empty list is returned rather than null.
        if (instanceId == null || erdcInstance == null) {
            return lastRun;
        }
        ErdcConfiguration configuration = (ErdcConfiguration) erdcInstance.getConfiguration();
        for (ErdcRetainedParameter retained : configuration.getRetainedParameters()) {
            // Ranged parameters are left to the ranged loader below, so none is added twice.
            if (retained.getParameter() == null || retained.getParameter().isRanged()) {
                continue;
            }
            LatestRetainedDataLoader loader = new LatestRetainedDataLoader();
            loader.setErdcParameter(retained.getParameter());
            loader.setErdcInstanceId(instanceId);
            MonitorVariable variable = loader.load(getSession());
            // A null from the loader is left out rather than passed on as a variable.
            if (variable != null) {
                lastRun.add(variable);
            }
        }
        LatestRangedDataByInstanceIdLoader rangedLoader = new LatestRangedDataByInstanceIdLoader();
        rangedLoader.setErdcInstanceId(instanceId);
        rangedLoader.setConnectorFromSession(getSession());
        lastRun.addAll(rangedLoader.execute());
        return lastRun;
    }

    private void addEnvironmentVariables(ScriptExecutor executor) {
        CustomMonitorEnvironmentVariables environment = new CustomMonitorEnvironmentVariables();
        environment.add(monitorParameters);
        for (MonitorVariable variable : getLastRunValues()) {
            environment.add(variable);
        }
        for (KeyValuePair<String, String> pair : environment) {
            executor.addEnvironmentVariable(pair.getKey(), pair.getValue());
        }
    }

    private void addVariablesFromOutput(String output) {
        // Blank output adds no variables; the state already set from the exit code stands.
        if (output == null || output.trim().length() == 0) {
            setMessage("(No output)");
            return;
        }
        CustomOutputParser parser = new CustomOutputParser();
        // Splits on LF or CRLF, so Windows line endings leave no trailing CR; blank lines are
        // skipped.
        for (String line : output.split("\r?\n")) {
            if (line.trim().length() > 0) {
                addVariable(parser.parseLine(line.trim()));
            }
        }
    }

    private ErdcTransientState getStateFromExitCode(int exitCode) {
        // Negative codes and codes above 2, such as 3 or 127, all give UNKNOWN.
        switch (exitCode) {
        case 0:
            return ErdcTransientState.OK;
        case 1:
            return ErdcTransientState.WARN;
        case 2:
            return ErdcTransientState.CRIT;
        default:
            return ErdcTransientState.UNKNOWN;
        }
    }
}
