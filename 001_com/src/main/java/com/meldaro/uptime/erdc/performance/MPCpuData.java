/*
 * Per-processor CPU statistics record keyed by cpu_id, with public fields defaulting to zero.
 */
package com.meldaro.uptime.erdc.performance;

public class MPCpuData {
	
	public String dateStr = "";
	public long cpu_id = 0;
	public long cpu_usr = 0;
	public long cpu_sys = 0;
	public long cpu_wio = 0;
	public long smtx = 0;
	public long xcal = 0;
	public long intr = 0;
	
}
