package com.meldaro.uptime.erdc.performance;

/**
 * a simple class container for storing data about sessions logged on
 */ 
public class WhoData {
	/**
	 * Defaults keep an empty record at no user and zero sessions.
	 */
	public String who = "";
	public long numSessions=0;
}
