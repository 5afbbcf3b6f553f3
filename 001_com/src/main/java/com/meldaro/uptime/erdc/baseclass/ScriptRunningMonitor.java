/*
 * Runs an external script as a monitor check and keeps its exit code and output. setParameters
 * reads an optional timeout, and without one no timeout is set on the executor. If areParametersOk
 * allows, monitor builds a ScriptExecutor over a ProcessBuilderShell. It passes the hostname,
 * unless suppressed, followed by the space-split arguments, then executes. The exit code, standard
 * out and standard error are wrapped in ScriptExecutionResults and handed to processResults.
 * Subclasses supply the script name and arguments and can override areParametersOk and
 * processResults.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.scriptexecutor.ExecutableRunner;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScriptRunningMonitor extends Monitor {
    private String scriptName;
    /**
     * Empty by default, but "".split(" ") yields one empty string, so the script still receives
     * one empty argument after the hostname.
     */
    private String scriptArguments = "";
    private ScriptExecutionResults scriptExcecutionResults;
    private boolean suppressHostname = false;
    private TimeInterval timeout;


    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        timeout = parseTimeout(params);
    }


    /**
     * Protected so subclasses can return another executor; the timeout is applied only when
     * setParameters found one.
     */
    protected ScriptExecutor createScriptExecutor(File scriptFile) {
        ScriptExecutor scriptExecutor = new ScriptExecutor();
        scriptExecutor.setShell(new ProcessBuilderShell());
        scriptExecutor.setScriptFile(scriptFile);
        if (timeout != null) {
            scriptExecutor.setTimeout(timeout);
        }

        return scriptExecutor;
    }

    @Override
    protected void monitor() throws IOException, InterruptedException {
        if (areParametersOk()) {
            scriptExcecutionResults = executeScript(getScriptName(), getScriptArguments());
            processResults(scriptExcecutionResults);
        }
    }

    /**
     * Hook that by default only stores the results again, since monitor has already assigned them
     * to the same field.
     */
    protected void processResults(ScriptExecutionResults results) {
        scriptExcecutionResults = results;
    }

    protected boolean areParametersOk() {
        return true;
    }

    private ScriptExecutionResults executeScript(String script, String args) throws IOException, InterruptedException {
        File scriptFile = new File(script);
        ScriptExecutor executor = createScriptExecutor(scriptFile);
        addArgumentsToExecutor(args, executor);
        int scriptReturnCode = executor.execute();
        String scriptOutput = executor.getStandardOut().toString();
        String scriptError = executor.getStandardErr().toString();
        ScriptExecutionResults results = new ScriptExecutionResults(scriptReturnCode, scriptOutput, scriptError);

        return results;
    }

    /**
     * The hostname goes first, so a script sees it as its first argument unless suppressHostname
     * is set.
     */
    private void addArgumentsToExecutor(String args, ExecutableRunner executor) {
        if (!suppressHostname) {
            executor.addArgument(getHostname());
        }
        List<String> argumentList = splitArgumentsBySpace(args);
        for (String argument : argumentList) {
            executor.addArgument(argument);
        }
    }

    private List<String> splitArgumentsBySpace(String args) {
        List<String> arguments = new ArrayList<String>();

        // Splits on each single space, so quoted arguments are not kept together and doubled
        // spaces give empty arguments, for example "a  b" gives "a", "", "b".
        String[] split = args.split(" ");
        for (String argument : split) {
            arguments.add(argument);
        }

        return arguments;
    }

    public ScriptExecutionResults getScriptExcecutionResults() {
        return scriptExcecutionResults;
    }


    protected void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    protected String getScriptName() {
        return scriptName;
    }

    protected void setScriptArguments(String scriptArguments) {
        this.scriptArguments = scriptArguments;
    }

    protected String getScriptArguments() {
        return scriptArguments;
    }


    public void setSuppressHostname(boolean suppressHostname) {
        this.suppressHostname = suppressHostname;
    }

    /**
     * Reads the timeout parameter as whole seconds; if it is absent the result is null, and a
     * non-numeric value throws NumberFormatException out of setParameters.
     */
    private Seconds parseTimeout(Parameters params) {
        Seconds timeout = null;
        String timeoutString = params.get("timeout");
        if (timeoutString != null) {
            timeout = new Seconds(Integer.parseInt(timeoutString));
        }
        return timeout;
    }

}
