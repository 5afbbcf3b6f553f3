/*
 * Collects validation messages in the order added, dropping null or blank ones, and reports them
 * either as the live list or as one string: a header line followed by the messages joined by a
 * bar.
 */
package com.meldaro.uptime.base.validation;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class ValidationErrors {
    private List<String> errors = new ArrayList<String>();

    public void add(String errorText) {
        if (!isEmptyString(errorText)) {
            errors.add(errorText);
        }
    }

    private boolean isEmptyString(String text) {
        // Blank means null, empty or only whitespace, so "  " is dropped just like "".
        return text == null || "".equals(text.trim());
    }

    public String getFormattedErrors() {
        if (errors.isEmpty()) {
            return null;
        }
        Imploder imploder = new Imploder();
        String errorString = imploder.implode("|", errors);
        return "#ERROR#" + "\n" + errorString;
    }

    public boolean hasError() {
        return !errors.isEmpty();
    }

    public List<String> getRawErrors() {
        return errors;
    }
}
