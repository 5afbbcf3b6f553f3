/*
 * Fixed set of states a check can report, named by these constant strings.
 */
package com.meldaro.uptime.erdc;

public enum ErdcTransientState {
	OK,
	WARN,
	CRIT,
	TBD,
	UNKNOWN,
	MAINT;
}
