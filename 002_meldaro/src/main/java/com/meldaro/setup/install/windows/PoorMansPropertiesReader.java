package com.meldaro.setup.install.windows;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads "key=value" lines into a Properties object without the escape handling of
 * java.util.Properties, so Windows paths keep their backslashes. The line is split at the first
 * '='; blank lines, lines starting with '#' and lines without '=' are skipped.
 */
public class PoorMansPropertiesReader {

    private final Properties properties;

    public PoorMansPropertiesReader(Properties properties) {
        this.properties = properties;
    }

    public void readFrom(String fileName) throws IOException {
        Reader fileReader = new FileReader(fileName);
        try {
            readFrom(fileReader);
        } finally {
            // The reader opened here is closed here even when reading fails; the Reader overload
            // leaves closing to its caller.
            fileReader.close();
        }
    }

    public void readFrom(Reader source) throws IOException {
        BufferedReader reader = new BufferedReader(source);
        String line;
        while ((line = reader.readLine()) != null) {
            acceptLine(line);
        }
    }

    public void acceptLine(String line) {
        String trimmed = line.trim();
        if (trimmed.length() == 0 || trimmed.startsWith("#")) {
            return;
        }
        // Only the first '=' splits: "path=C:\a=b" gives key "path" and value "C:\a=b".
        int index = trimmed.indexOf('=');
        if (index < 0) {
            return;
        }
        String key = trimmed.substring(0, index).trim();
        String value = trimmed.substring(index + 1).trim();
        // A repeated key keeps the last value read.
        properties.setProperty(key, value);
    }
}
