/*
 * Runs an external icmp.exe from the configured script directory against one host and turns its
 * exit code and standard output into a PingResult. ping stores the hostname in a field first,
 * because the executor arguments and the generic error text both read it. A zero exit code with
 * output starting "ICMP PING:" is parsed into average time and percent loss. Any other outcome
 * becomes an error result. An exception from execute() is caught, but a missing executable throws
 * a RuntimeException out of ping itself.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.File;

public class Pinger {

    private String hostname;
    /**
     * Defaults are a 15 second script timeout and one ping; the setters replace them for later
     * calls.
     */
    private TimeInterval timeout = new Seconds(15);
    private Integer numberOfPings = 1;

    public PingResult ping(String hostname) {
        this.hostname = hostname;

        ScriptExecutor executor = createScriptExecutor();
        int exitCode;
        try {
            exitCode = executor.execute();
        } catch (Exception e) {
            return PingResult.createResultFromErrorMessage(getGenericErrorMessage());
        }

        String output = executor.getStandardOut().toString();

        // Both the exit code and the output prefix must match; a zero exit with unexpected text
        // still counts as failure.
        if (isPingable(exitCode, output)) {
            return createResultFromOutput(output);
        } else {
            return createResultWithErrorMessage(output);
        }
    }

    private boolean isPingable(int exitCode, String output) {
        return output.startsWith("ICMP PING:") && exitCode == 0;
    }

    private PingResult createResultWithErrorMessage(String output) {
        String errorString;
        if (output.startsWith("ERROR: ")) {
            // Only the second piece is kept, so "ERROR: timed out" gives "Error while pinging:
            // timed out", and any text after a further ": " is dropped.
            String[] outputArr = output.split(": ");
            errorString = "Error while pinging: " + outputArr[1];
        } else {
            errorString = getGenericErrorMessage();
            if (!output.trim().isEmpty()) {
                errorString += ": " + output;
            }
        }
        return PingResult.createResultFromErrorMessage(errorString);
    }

    private PingResult createResultFromOutput(String output) {
        // The text after the first colon holds "label-value" pairs split on ", ". For example
        // "ICMP PING:a-12.5, b-20%" yields averageTime 12.5 and percentLoss 20.
        String[] split = output.split(":");
        String[] args = split[1].split(", ");

        String avgChunk = args[0].split("-")[1];
        String lossChunk = args[1].split("-")[1];

        double averageTime = Double.parseDouble(avgChunk);
        double percentLoss = Double.parseDouble(lossChunk.replace("%", ""));

        return PingResult.createResultWithMetrics(averageTime, percentLoss);
    }

    private ScriptExecutor createScriptExecutor() {
        String execPath = Uptime.getExternalScriptPath();
        String icmpExecutable = execPath + "/icmp.exe";
        // This check runs before the try block in ping, so the exception reaches ping's caller
        // rather than becoming an error result.
        if (!new File(icmpExecutable).exists()) {
            throw new RuntimeException("Can't find " + icmpExecutable);
        }

        File scriptFile = new File(icmpExecutable);

        ScriptExecutor scriptExecutor = new ScriptExecutor();
        scriptExecutor.setShell(new ProcessBuilderShell());
        scriptExecutor.setScriptFile(scriptFile);
        scriptExecutor.setTimeout(timeout);
        // Arguments go in this order: hostname first, then the ping count as text.
        scriptExecutor.addArgument(hostname);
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
