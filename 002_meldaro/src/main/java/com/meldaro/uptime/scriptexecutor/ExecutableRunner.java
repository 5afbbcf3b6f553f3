/*
 * Runs an external program built from a subclass-supplied executable plus added arguments and
 * environment variables, and captures its standard output and error as text. execute() first lets
 * the subclass check preconditions, then copies the command and environment onto the shell. It
 * then starts the process and reads both output streams on two pooled threads while polling for
 * exit against a timeout. The captured text stays in fields until the next run overwrites it.
 */
package com.meldaro.uptime.scriptexecutor;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.util.NamedThreadFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ExecutableRunner {
    private static final Logger logger = LogManager.getLogger(ExecutableRunner.class);

    /**
     * Merged over the shell's environment on each run, so these entries replace any inherited
     * variable of the same name.
     */
    private final Map<String, String> environment = new HashMap<String, String>();
    private final List<String> arguments = new ArrayList<String>();
    protected ProcessBuilderShell shell = null;
    private String standardOut = null;
    /**
     * Protected so a subclass can report a precondition failure here without starting a process.
     */
    protected String standardErr = null;

    /**
     * Default wait of five minutes before the process is destroyed and 1 is returned.
     */
    private TimeInterval timeout = new Minutes(5);

    public void addEnvironmentVariable(String key, String value) {
        environment.put(key, value);
    }

    public Map<String, String> getEnvironment() {
        return environment;
    }

    public int execute() throws IOException, InterruptedException, ExecutionException {
        int requiredFlag = checkRequiredAttributes();
        // A nonzero code from a subclass check ends the run before any process starts; the base
        // check itself only throws or returns 0.
        if (requiredFlag != 0)
            return requiredFlag;

        prepareShellProperties();

        int exitValue = executeShell();
        logger.debug("Execute reporting: " + exitValue);

        return exitValue;
    }

    /**
     * Run the shell.
     *
     * @return the exit value.
     * @throws InterruptedException
     * @throws IOException
     * @throws ExecutionException
     */
    private int executeShell() throws IOException, InterruptedException, ExecutionException {
        int exitValue = 0;
        Process process = null;
        // Two threads let standard output and error drain at once; reading them one after the
        // other could leave the child blocked writing to a full pipe.
        ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(getExecutable()));
        try {
            logger.debug("Starting process...");
            process = shell.start();
            logger.debug("Capturing process output...");

            Future<String> inputProcessingResults = startStreamProcessing(executor, process.getInputStream());
            Future<String> errorProcessingResults = startStreamProcessing(executor, process.getErrorStream());

            // The timed wait comes first and destroys a process that outlives it, so the get()
            // calls, which block until each stream closes, do not wait on a hung process.
            exitValue = waitForProcessWithTimeout(process, timeout.asMilliseconds());
            standardOut = inputProcessingResults.get();
            standardErr = errorProcessingResults.get();

            logger.debug("Process exited with: " + exitValue);
        } finally {
            if (process != null) {
                logger.debug("Destroying process...");
                // Runs on both the normal and the exceptional path once the process exists;
                // shutdown lets the reader tasks finish but accepts no new ones.
                process.destroy();
            }

            executor.shutdown();
        }
        return exitValue;
    }

    private Future<String> startStreamProcessing(ExecutorService executor, InputStream inputStream) {
        AsyncCharReader outReader = new AsyncCharReader(new InputStreamReader(inputStream));
        return executor.submit(outReader);
    }

    /**
     * Polls exitValue(), which throws IllegalThreadStateException while the child runs, every 500
     * ms until it exits or the deadline passes; the five-minute default allows about 600 polls.
     * The sleep also follows the poll that sees the exit, so each run waits at least 500 ms.
     */
    private int waitForProcessWithTimeout(Process process, long millis) throws InterruptedException {
        long maxEnd = System.currentTimeMillis() + millis;
        Integer exitVal = null;
        while (exitVal == null && System.currentTimeMillis() < maxEnd) {
            try {
                exitVal = process.exitValue();
            } catch (IllegalThreadStateException itse) {
                exitVal = null; // double safety of setting this to null
            }

            Thread.sleep(500);
        }

        if (exitVal == null) {
            // was timed out
            process.destroy();
            return 1;
        } else {
            return exitVal;
        }
    }

    protected void prepareShellProperties() {
        logger.debug("executable : " + getExecutable());
        logger.debug("arguments: " + getArgumentsString());

        String[] cmds = getRunCommand();
        shell.command(cmds);
        // putAll adds to the environment the shell already holds instead of replacing it.
        shell.environment().putAll(environment);
    }

    /**
     * Used only for the debug log; each argument is followed by a space, so arguments a and b give
     * "a b ".
     */
    private String getArgumentsString() {
        StringBuilder sb = new StringBuilder();
        for (String arg : arguments) {
            sb.append(arg);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * The executable comes first, then the arguments in the order added, each as its own element.
     * For example, /s/run.sh with arguments x and "a b" gives [/s/run.sh, x, a b], keeping the
     * space inside one argument.
     */
    public String[] getRunCommand() {
        ArrayList<String> commandList = new ArrayList<String>();
        commandList.add(getExecutable());
        commandList.addAll(arguments);
        String[] cmds = new String[commandList.size()];
        int counter = 0;

        for (String string1 : commandList) {
            cmds[counter] = string1;
            counter++;
        }
        return cmds;
    }

    protected int checkRequiredAttributes() {
        if (shell == null) {
            throw new IllegalStateException("Shell not set on executor");
        }

        if (getExecutable() == null) {
            throw new IllegalStateException("Executable not set on executor");
        }

        return 0;
    }

    public void setShell(ProcessBuilderShell shell) {
        this.shell = shell;
    }

    public abstract String getExecutable();

    public String getStandardOut() {
        return standardOut;
    }

    public String getStandardErr() {
        return standardErr;
    }

    public void addArgument(String argument) {
        this.arguments.add(argument);
    }

    public void setTimeout(TimeInterval timeout) {
        this.timeout = timeout;
    }
}
