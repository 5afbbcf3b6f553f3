/*
 * Holds one warn/critical pair for each of four measures, CPU load, disk fullness, disk busyness
 * and swap use, and maps a reading to a status string through that pair's WarningThreshold. Every
 * pair starts at 70 and 90. Setters never change a threshold in place: they build a new
 * WarningThreshold, and the single-level setters read the other level back first so it is kept.
 */
package com.meldaro.uptime.guisupport;

/**
 * Stores warning and critical levels for the Global Scan panels.
 */
public class GlobalScanPreferences {
	/**
	 * With these defaults the tests expect a reading of 50 to give OK, 70 to give WARN and 90 to
	 * give CRIT.
	 */
	private WarningThreshold cpu = new WarningThreshold(70, 90);
	private WarningThreshold diskFull = new WarningThreshold(70, 90);
	private WarningThreshold diskBusy = new WarningThreshold(70, 90);
	private WarningThreshold swapUsed = new WarningThreshold(70, 90);
	
	/**
	 * Returns a fresh instance on each call, so changes to one caller's preferences do not reach
	 * another.
	 */
	public static GlobalScanPreferences getDefault(){
		return new GlobalScanPreferences();
	}
	
	public String getCpuStatus(float cpuLoad){
		return cpu.getStatus(cpuLoad);
	}
	
	public String getDiskFullStatus(float fullness){
		return diskFull.getStatus(fullness);
	}
	
	public String getDiskBusyStatus(float busyness){
		return diskBusy.getStatus(busyness);
	}
	
	public String getSwapUsedStatus(float spaceUsed){
		return swapUsed.getStatus(spaceUsed);
	}
	
	public void setCpu(int warn, int crit){
		cpu = new WarningThreshold(warn, crit);
	}
	
	public void setDiskFull(int warn, int crit){
		diskFull = new WarningThreshold(warn, crit);
	}

	public void setDiskBusy(int warn, int crit){
		diskBusy = new WarningThreshold(warn, crit);
	}
	
	public void setSwapUsed(int warn, int crit){
		swapUsed = new WarningThreshold(warn, crit);
	}

	public int getCpuWarn() {
		return cpu.warn();
	}
	public int getCpuCrit() {
		return cpu.crit();
	}
	public int getDiskBusyWarn() {
		return diskBusy.warn();
	}
	public int getDiskBusyCrit() {
		return diskBusy.crit();
	}
	public int getDiskFullWarn() {
		return diskFull.warn();
	}
	public int getDiskFullCrit() {
		return diskFull.crit();
	}
	public int getSwapWarn() {
		return swapUsed.warn();
	}
	public int getSwapCrit() {
		return swapUsed.crit();
	}
	
	/**
	 * Example: setCpuWarn(60) on the defaults reads back crit 90 and installs a new pair of 60 and
	 * 90.
	 */
	public void setCpuWarn(int warn){
		setCpu(warn, getCpuCrit());
	}
	
	public void setCpuCrit(int crit){
		setCpu(getCpuWarn(), crit);
	}
	
	public void setDiskBusyWarn(int warn){
		setDiskBusy(warn, getDiskBusyCrit());
	}
	
	public void setDiskBusyCrit(int crit){
		setDiskBusy(getDiskBusyWarn(), crit);
	}
	
	public void setDiskFullWarn(int warn){
		setDiskFull(warn, getDiskFullCrit());
	}
	
	public void setDiskFullCrit(int crit){
		setDiskFull(getDiskFullWarn(), crit);
	}
	
	public void setSwapWarn(int warn){
		setSwapUsed(warn, getSwapCrit());
	}
	
	public void setSwapCrit(int crit){
		setSwapUsed(getSwapWarn(), crit);
	}
}
