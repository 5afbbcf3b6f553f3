/*
 * Maps the event-type text found in log lines, or typed by a user, onto constants by exact,
 * case-sensitive key match.
 */
package com.meldaro.uptime.erdc.mslog;

public enum WindowsEventType {
    Any("anyKey"),
    Error("Error"),
    Warning("Warning"),
    Information("Information"),
    SuccessAudit("AuditSuccess"),
    FailureAudit("AuditFailure");

    private final String windowsKey;

    WindowsEventType(String windowsKey) {
        this.windowsKey = windowsKey;
    }

    public static WindowsEventType getForWindowsKey(String windowsKey) {
        for (WindowsEventType eventType : values()) {
            if (eventType.windowsKey.equals(windowsKey)) {
                return eventType;
            }
        }
        // No match, including null or a different case such as "error", falls back to Any.
        return Any;
    }

    /**
     * Accepts the spaced display names besides the raw keys, so both "Success Audit" and
     * "AuditSuccess" give SuccessAudit.
     */
    public static WindowsEventType getForUserInput(String userInput) {
        if ("Success Audit".equals(userInput)) {
            return SuccessAudit;
        }
        if ("Failure Audit".equals(userInput)) {
            return FailureAudit;
        }
        return getForWindowsKey(userInput);
    }
}
