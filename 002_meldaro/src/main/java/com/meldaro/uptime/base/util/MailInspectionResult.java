package com.meldaro.uptime.base.util;

/**
 * Holds information about our scan of an email box's contents relevant to us (whether a message was found, total size)
 */
public class MailInspectionResult {
    private boolean foundMessage;
    /**
     * Starts at 0 rather than null so callers can add to it without a null check.
     */
    private Integer totalSize = 0;

    public boolean isFoundMessage() {
        return foundMessage;
    }

    public void setFoundMessage(boolean foundMessage) {
        this.foundMessage = foundMessage;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }
}
