/*
 * Wraps a ProcessBuilder behind overridable methods so a test subclass can stand in for real
 * process creation; each method passes straight through to the builder.
 */
package com.meldaro.uptime.scriptexecutor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class ProcessBuilderShell {

    private final ProcessBuilder processBulder;

    public ProcessBuilderShell() {
        processBulder = new ProcessBuilder();
    }

    public void command(String... command) {
        processBulder.command(command);
    }

    /**
     * Returns the builder's live map, which starts as a copy of this process's environment;
     * changes made here reach the started process.
     */
    public Map<String, String> environment() {
        return processBulder.environment();
    }

    public void directory(File directory) {
        processBulder.directory(directory);
    }

    public void redirectErrorStream(boolean redirectErrorStream) {
        processBulder.redirectErrorStream(redirectErrorStream);
    }

    public Process start() throws IOException {
        return processBulder.start();
    }

}
