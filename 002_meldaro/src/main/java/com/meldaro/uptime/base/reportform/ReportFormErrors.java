package com.meldaro.uptime.base.reportform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps error messages keyed by parameter name in insertion order, where adding a key again
 * replaces its message, and renders them all as one "errors:" string.
 */
public class ReportFormErrors {

    private final Map<String, String> errors = new LinkedHashMap<String, String>();

    public void addError(String param, String message) {
        errors.put(param, message);
    }
    
    public Map<String, String> getErrors() {
        return errors;
    }
    
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public String getResponseString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("errors:");
        Set<String> keys = errors.keySet();
        for (String string : keys) {
            // "errors:" is 7 characters, so no separator comes before the first pair. For
            // {start=bad, end=bad} the result is "errors:start=bad;end=bad".
            if (buffer.length() > 8) {
                buffer.append(";");
            }
            String value = errors.get(string);
            buffer.append(string);
            buffer.append("=");
            buffer.append(value);
        }
        return buffer.toString();
    }

}
