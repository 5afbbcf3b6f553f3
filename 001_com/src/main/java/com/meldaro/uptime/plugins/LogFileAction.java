/*
 * Appends one log-file-format line for the event to the file named by the "Log File:" parameter,
 * and reports success or failure through BaseAction.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.util.Debug;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LogFileAction extends BaseAction {
    private String filename;
    private ActionParameters params;

    @Override
    public void setParameters(ActionParameters params) {
        setArguments(params);
    }

    @Override
    public void run() {
        try {
            // Opened in append mode on every run, so repeated runs add lines instead of
            // overwriting the file.
            Writer out = new FileWriter(filename, true);
            out.write(params.toLogFileFormat() + "\n");
            out.close();
            finished("Logged to file: " + filename);
        } catch (IOException e) {
            Debug.printStackTrace(e);
            fail("Error writing to file " + filename);
        }
    }

    public void setArguments(ActionParameters params) {
        // Overwrites any filename set earlier, so setFilename only takes effect if it is called
        // after setParameters.
        filename = params.get("Log File:");
        this.params = params;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
