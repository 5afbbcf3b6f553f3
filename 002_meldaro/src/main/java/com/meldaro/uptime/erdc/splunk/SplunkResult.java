package com.meldaro.uptime.erdc.splunk;

/**
 * The outcome of a Splunk search: how many results it found and the first of them, or the error
 * message the server returned instead.
 */
public class SplunkResult {
    /**
     * The count and result mean something only when errorMessage is null.
     */
    private int count;
    private String result;
    private String errorMessage;

    /**
     * Leaves errorMessage null, so an unfilled result reads as valid with a count of 0.
     */
    public SplunkResult() {
    }

    public SplunkResult(int count, String result, String errorMessage) {
        this.count = count;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    /**
     * True when the server returned no error message.
     */
    public boolean wasResponseValid() {
        // Only the error message decides this; a search with zero results is still valid.
        return errorMessage == null;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
