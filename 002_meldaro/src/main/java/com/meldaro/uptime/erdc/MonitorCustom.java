/*
 * Runs a script named by the "process" parameter with the "args" string and turns its results into
 * a monitor state. setParameters stores the script name and arguments. areParametersOk refuses to
 * run, with a message and CRIT, when the script name or host is missing or the file is absent.
 * processResults maps the exit code to a state and the script output to the message and an
 * "output" variable.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.ScriptExecutionResults;
import com.meldaro.uptime.erdc.baseclass.ScriptRunningMonitor;

import java.io.File;

public class MonitorCustom extends ScriptRunningMonitor {

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);

        setScriptName(params.get("process"));
        setScriptArguments(params.get("args"));
        // A missing "args" parameter becomes an empty string, so the arguments are never null
        // after setup.
        if (getScriptArguments() == null) {
            setScriptArguments("");
        }
    }

    @Override
    protected boolean areParametersOk() {
        boolean shouldRun = true;

        // The checks run in order and only the first failure's message is set.
        if (getScriptName() == null) {
            setMessage("Process parameter is missing.");
            shouldRun = false;
        } else if (getHostname() == null) {
            setMessage("Host name is not set.");
            shouldRun = false;
        } else {
            // Only existence is checked; a relative path resolves against the process's working
            // directory.
            File scriptFile = new File(getScriptName());
            if (!scriptFile.exists()) {
                setMessage("Script file not found: " + getScriptName());
                shouldRun = false;
            }
        }

        // if something went wrong and we found a reason not to run,
        // the default ERDC status should be critical.
        if (!shouldRun) {
            setState(ErdcTransientState.CRIT);
        }

        return shouldRun;
    }

    @Override
    protected void processResults(ScriptExecutionResults results) {
        // Exit code 0 gives OK, 1 gives WARN, 2 gives CRIT, and any other code, such as 3 or -1,
        // gives UNKNOWN.
        setState(getStatusFromReturnCode(results.getExitCode()));

        String scriptOutput = results.getStandardOutput();
        if (isNotEmpty(scriptOutput)) {
            setMessage(scriptOutput);
            addVariable("output", scriptOutput);
        } else {
            setMessage("(No output)");
            // The "output" variable is always set, and is empty when the script printed nothing.
            addVariable("output", "");
        }

        String scriptError = results.getErrorOutput();
        if (isNotEmpty(scriptError)) {
            // Example: stdout "disk low" and stderr "x" give "disk low, error data returned: x";
            // with no stdout the message is "(No output), error data returned: x".
            setMessage(getMessage() + ", error data returned: " + scriptError);
        }
    }

    /**
     * Both null and "" count as empty.
     */
    private boolean isNotEmpty(String string) {
        return string != null && string.length() > 0;
    }

    private ErdcTransientState getStatusFromReturnCode(int scriptReturnCode) {
        if (scriptReturnCode == 0) {
            return ErdcTransientState.OK;
        } else if (scriptReturnCode == 1) {
            return ErdcTransientState.WARN;
        } else if (scriptReturnCode == 2) {
            return ErdcTransientState.CRIT;
        } else {
            return ErdcTransientState.UNKNOWN;
        }
    }


}
