/*
 * Event-log severity types, each paired with the word that agent log lines use for it. Lookup by
 * that word falls back to Any when nothing matches, and user input also accepts the spaced audit
 * names.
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
		WindowsEventType[] values = WindowsEventType.values();
		for (WindowsEventType eventType : values) {
			// Comparison is case-sensitive, so "error" maps to Any, and a null key also ends at
			// Any.
			if (eventType.windowsKey.equals(windowsKey)) {
				return eventType;
			}
		}
		return Any;
	}

	public static WindowsEventType getForUserInput(String userInput) {
		if ("Success Audit".equals(userInput)) {
			return SuccessAudit;
		} else if ("Failure Audit".equals(userInput)) {
			return FailureAudit;
		} else {
			return getForWindowsKey(userInput);
		}
	}
}
