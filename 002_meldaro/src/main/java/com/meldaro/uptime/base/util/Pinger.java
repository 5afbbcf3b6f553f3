package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;

/**
 * Ping class.
 */
public class Pinger {

    private TimeInterval timeout = new Seconds(15);
    private Integer numberOfPings = 1;
    private String hostname;

    /**
     * Pings a host.
     */
    public PingResult ping(String hostname) {
        // Stored in a field because createScriptExecutor and the error message read it from there;
        // this makes ping unsafe to share across threads.
        this.hostname = hostname;

        ScriptExecutor executor = createScriptExecutor();
        int exitCode;

        try {
            exitCode = executor.execute();
        } catch (Exception e) {
            // A failure to run the executable is turned into an error result rather than thrown.
            return PingResult.createResultFromErrorMessage(getGenericErrorMessage());
        }

        String output = executor.getStandardOut();
        if (isPingable(exitCode, output)) {
            return createResultFromOutput(output);
        } else {
            return createResultWithErrorMessage(output);
        }
    }


    /**
     * Returns true if host is pingable, false otherwise.
     */
    private boolean isPingable(int exitCode, String output) {
        // Both a zero exit code and the "ICMP PING:" prefix are needed before the output is parsed
        // as metrics.
        return (output.startsWith("ICMP PING:") && exitCode == 0);
    }

    /**
     * Returns pingResult with appropriate error message based on output.
     */
    private PingResult createResultWithErrorMessage(String output) {
        String errorString;

        if (output.startsWith("ERROR: ")) {
            // Keeps only the text between the first and second ": "; any later part is dropped.
            errorString = "Error while pinging: " + output.split(": ")[1];
        } else {
            // include output only if it's not blank
            errorString = getGenericErrorMessage();
            if (!output.trim().isEmpty()) {
                errorString += ": " + output;
            }
        }

        return PingResult.createResultFromErrorMessage(errorString);
    }

    /**
     * Returns ping result given a ping output. The average time and the
     * percent loss are read from the first two comma separated fields after
     * the colon, each taken from after its '-'.
     */
    private PingResult createResultFromOutput(String output) {
        // Expects output such as "ICMP PING: avg-12.5, loss-0%", which gives 12.5 and 0.0; other
        // shapes throw.
        String[] args = output.split(":")[1].split(", ");
        String avgChunk = args[0].split("-")[1];
        String lossChunk = args[1].split("-")[1];
        double averageTime = Double.parseDouble(avgChunk);
        double percentLoss = Double.parseDouble(lossChunk.replace("%", ""));
        return PingResult.createResultWithMetrics(averageTime, percentLoss);
    }

    /**
     * Returns the Script Executor, making sure the icmp.exe file exists before attempting to run it.
     */
    private ScriptExecutor createScriptExecutor() {
        String execPath = Uptime.getExternalScriptPath();
        String icmpExecutable = execPath + "/icmp.exe";

        // Thrown from ping outside its try block, so a missing executable propagates to the
        // caller.
        if (!new File(icmpExecutable).exists()) {
            throw new RuntimeException("Can't find " + icmpExecutable);
        }

        File scriptFile = new File(icmpExecutable);

        ScriptExecutor scriptExecutor = new ScriptExecutor();
        scriptExecutor.setShell(new ProcessBuilderShell());
        scriptExecutor.setScriptFile(scriptFile);
        scriptExecutor.setTimeout(timeout);
        scriptExecutor.addArgument(hostname);
        // Arguments are passed in order: hostname first, then the ping count.
        scriptExecutor.addArgument(numberOfPings.toString());
        return scriptExecutor;
    }

    private String getGenericErrorMessage() {
        return "Could not ping this host (" + hostname + "). Is it pingable?";
    }

    public void setTimeout(TimeInterval timeout) {
        this.timeout = timeout;
    }

    public void setNumberOfPings(Integer numberOfPings) {
        this.numberOfPings = numberOfPings;
    }
}
