package com.meldaro.uptime.vmware.messages.server;

/**
 * The outcome of a vSphere command, written back to the caller as JSON from its getters
 * ({"success": ..., "message": ...}).
 */
public class Status {

    private final boolean success;
    private final String message;

    /**
     * Private, so every status comes from success or failure. The fields are final, so a status
     * never changes once made.
     */
    private Status(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static Status success(String message) {
        return new Status(true, message);
    }

    public static Status failure(String message) {
        return new Status(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return (success ? "success: " : "failure: ") + message;
    }
}
