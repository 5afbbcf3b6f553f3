/*
 * Mutable per-device disk statistics record whose public fields default to empty strings and zero.
 */
package com.meldaro.uptime.erdc.performance;

public class DiskData {
	
	public String dateStr = "";
	public String diskdevice = "";
	public long pct_busy = 0;
	public long avqueue = 0;
	public long rw_s = 0;
	public long blks_s = 0;
	public long avwait = 0;
	public long avserv = 0;
	
}
