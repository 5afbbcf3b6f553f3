/*
 * Scans a MySQL option file line by line and keeps the quoted value of a datadir setting. The
 * whole line must match, with no spaces around the equals sign. read feeds each line of the named
 * file to parseLine, and getDataDir returns the last match, or null if none was found.
 */
package com.meldaro.uptime.support;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySqlIniParser {

    private String datadir = null;

    public void parseLine(String line) {
        Pattern p = Pattern.compile("^datadir=\"(.*)\"");
        Matcher m = p.matcher(line);
        if (m.matches()) {
            datadir = m.group(1);
        }
    }

    public String getDataDir() {
        return datadir;
    }

    public void read(String input) throws IOException {
        FileReader reader = new FileReader(input);
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            parseLine(line);
        }
        in.close();
    }
}
