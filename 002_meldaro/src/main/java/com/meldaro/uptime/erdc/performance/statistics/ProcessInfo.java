/*
 * Carries one process's identity, ownership, memory and CPU figures from a performance sample as
 * boxed values, so a figure the source lacks stays null. setSampleId, required by
 * PerformanceSampleChild, links the row to its parent sample. Each getter and setter stores or
 * returns its reference as it is, with no checks or conversion.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import java.util.Date;

/**
 * One process seen in a performance sample (a row of performance_psinfo). All fields start null
 * and sampleId is assigned by the saver.
 */
public class ProcessInfo implements PerformanceSampleChild {

    private Long id = null;
    private Long processId = null;
    /**
     * Holds a process id like processId, so rows of one sample can be linked by matching this
     * value to another row's processId.
     */
    private Long parentProcessId = null;
    private String userId = null;
    private String groupId = null;
    private Long memoryUsed = null;
    private Long residentSetSize = null;
    /**
     * The two percentages are Double so they can hold fractions, unlike the whole-number Long
     * figures in this class.
     */
    private Double cpuUsagePercent = null;
    private Double memoryUsagePercent = null;
    /**
     * User and system CPU time are kept apart and no total is stored, so a caller that wants the
     * total adds the two.
     */
    private Long userCpuTimeUsed = null;
    private Long systemCpuTimeUsed = null;
    /**
     * java.util.Date is mutable, and the setter and getter hand over the same object, so changing
     * a returned Date changes this row too.
     */
    private Date startTime = null;
    private String processName = null;
    private Long sampleId = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProcessId() {
        return processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public Long getParentProcessId() {
        return parentProcessId;
    }

    public void setParentProcessId(Long parentProcessId) {
        this.parentProcessId = parentProcessId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getMemoryUsed() {
        return memoryUsed;
    }

    public void setMemoryUsed(Long memoryUsed) {
        this.memoryUsed = memoryUsed;
    }

    public Long getResidentSetSize() {
        return residentSetSize;
    }

    public void setResidentSetSize(Long residentSetSize) {
        this.residentSetSize = residentSetSize;
    }

    public Double getCpuUsagePercent() {
        return cpuUsagePercent;
    }

    public void setCpuUsagePercent(Double cpuUsagePercent) {
        this.cpuUsagePercent = cpuUsagePercent;
    }

    public Double getMemoryUsagePercent() {
        return memoryUsagePercent;
    }

    public void setMemoryUsagePercent(Double memoryUsagePercent) {
        this.memoryUsagePercent = memoryUsagePercent;
    }

    public Long getUserCpuTimeUsed() {
        return userCpuTimeUsed;
    }

    public void setUserCpuTimeUsed(Long userCpuTimeUsed) {
        this.userCpuTimeUsed = userCpuTimeUsed;
    }

    public Long getSystemCpuTimeUsed() {
        return systemCpuTimeUsed;
    }

    public void setSystemCpuTimeUsed(Long systemCpuTimeUsed) {
        this.systemCpuTimeUsed = systemCpuTimeUsed;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Long getSampleId() {
        return sampleId;
    }

    /**
     * Stores the parent sample's id as given; nothing here checks it against an existing sample.
     */
    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
