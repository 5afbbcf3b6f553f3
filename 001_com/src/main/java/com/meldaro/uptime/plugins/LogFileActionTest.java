/*
 * Runs LogFileAction once against test.log in the working directory and checks that the file
 * exists; tearDown deletes it afterwards.
 */
package com.meldaro.uptime.plugins;

import java.io.File;

import junit.framework.TestCase;

public class LogFileActionTest extends TestCase {
    private File logFile = new File("test.log");
    private LogFileAction action;

    @Override
    protected void setUp() throws Exception {
        action = new LogFileAction();
        action.setParameters(new ActionParameters());
        // Must follow setParameters, which would otherwise set the filename from the absent "Log
        // File:" key.
        action.setFilename(logFile.getAbsolutePath());
        System.out.println(logFile.getAbsolutePath());
    }

    @Override
    protected void tearDown() throws Exception {
        logFile.delete();
    }

    public void testRun() {
        action.run();
        assertTrue(logFile.exists() && logFile.isFile());
    }
}
