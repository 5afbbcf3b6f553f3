/*
 * Holds the one report that is currently running locally and the thread that runs it. The fields
 * are volatile so another thread can read them when it asks to stop a report. That stop interrupts
 * the thread only when the requested id matches the running report.
 */
package com.meldaro.uptime.base.display.report.stored;

public class RunningScheduledReportManager {
	
	private static RunningScheduledReportManager instance = new RunningScheduledReportManager();
	private volatile Thread runningThread;
	private volatile Long runningReportId;
	
	public static RunningScheduledReportManager getInstance() {
		return instance;
	}
	
	public void reportStarted(Long reportId, Thread runningThread) {
		runningReportId = reportId;
		this.runningThread = runningThread;
	}

	public void reportFinished() {
		runningReportId = null;
		runningThread = null;
	}

	public void stopCurrentlyRunningScheduledReport(Long id) {
		if(currentlyRunningReport(id)) {
			runningThread.interrupt();
		}
	}
	
	private boolean currentlyRunningReport(Long id) {
		return runningThread != null && runningReportId != null && runningReportId.equals(id);
	}
	

}
