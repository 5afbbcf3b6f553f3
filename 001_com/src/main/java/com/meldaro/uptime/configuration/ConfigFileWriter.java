/*
 * Support for rewriting a configuration file: callers build the new contents line by line in a
 * buffer and then overwrite the target file in one write.
 */
package com.meldaro.uptime.configuration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigFileWriter {
    private Map<String, String> updates = new HashMap<String, String>();
    private String lineSeparator = System.getProperty("line.separator");
    private File file;

    /**
     * Null lines are skipped; every other line gets the platform line separator appended.
     */
    protected void writeLine(StringBuffer buffer, String line) {
        if (line != null) {
            buffer.append(line);
            buffer.append(lineSeparator);
        }
    }

    /**
     * FileWriter truncates the existing file before the buffer is printed; setFile must have been
     * called first.
     */
    protected void rewriteFile(StringBuffer buffer) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.print(buffer);
        out.close();
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public Set<String> getUpdateKeys() {
        return updates.keySet();
    }
}
