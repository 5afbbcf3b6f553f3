/*
 * Holds the process names recorded for one sample, together with its time and run queue value,
 * which the report copies into a process entry.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SampleProcesses {
    
    private Date sampleTime;
    /**
     * Starts empty, so addProcess and hasProcesses work without setProcesses being called.
     */
    private List<String> processes = new ArrayList<String>();
    private Double runQueue;
    
    public List<String> getProcesses() {
        return processes;
    }

    public void setProcesses(List<String> processes) {
        // Replaces the list itself, so later addProcess calls go into the list passed in.
        this.processes = processes;
    }
    
    public void addProcess(String process) {
        this.processes.add(process);
    }
    
    public Date getSampleTime() {
        return sampleTime;
    }
    
    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }
    
    public Double getRunQueue() {
        return runQueue;
    }
    
    public void setRunQueue(Double runQueue) {
        this.runQueue = runQueue;
    }

    public boolean hasProcesses() {
        return !processes.isEmpty();
    }
}
