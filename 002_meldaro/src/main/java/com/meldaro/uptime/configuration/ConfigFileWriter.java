/*
 * Holds a target file and helpers that build its text in a buffer, one separator-terminated line
 * at a time, then overwrite the file with it.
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
    private final Map<String,String> updates = new HashMap<>();

    private final String lineSeparator =  System.getProperty("line.separator");

    protected void writeLine(StringBuffer buffer, String line) {
        // Null lines are skipped entirely, adding no blank line.
        if(line != null) {
            buffer.append(line);
            buffer.append(lineSeparator);
        }
    }

    protected void rewriteFile(StringBuffer buffer) throws IOException {
        // setFile must run first; FileWriter truncates any existing content.
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.print(buffer);
        out.close();
    }

	private File file;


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
