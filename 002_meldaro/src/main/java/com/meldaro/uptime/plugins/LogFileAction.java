/*
 * Appends the alert as one log-format line to the file named by the Log File: setting, then
 * records success or the IO failure on the base action.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.util.StackLogger;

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
            // The true flag opens the file in append mode and creates it if absent, so earlier
            // lines are kept.
            Writer out = new FileWriter(filename, true);
            out.write(params.toLogFileFormat() + "\n");
            out.close();
            finished("Logged to file: " + filename);
        } catch (IOException e) {
            StackLogger.debug(this, e, "Error writing to file: %s", filename);
            fail("Error writing to file " + filename);
        }
    }

    public void setArguments(ActionParameters params) {
        // TODO: prevent directory traversal attack
        filename = params.get("Log File:");
        this.params = params;
    }

    /**
     * Call this after setParameters, which overwrites the filename from the settings.
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }
}
