package com.meldaro.uptime.erdc;

/**
 * Outcome states a check can report, from OK through MAINT.
 */
public enum ErdcTransientState {
	OK,
	WARN,
	CRIT,
	UNKNOWN,
	MAINT
}
