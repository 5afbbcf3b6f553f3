/*
 * Plain holder of three boxed ids with a getter and setter each, and each reads null until set;
 * nothing here checks that hostId or dataSampleId match a stored system or sample.
 */
package com.meldaro.uptime.base.entity;

/**
 * Points a system at its latest collected data sample.
 */
public class LatestDataSample {
    private Long id;
    private Long hostId;
    private Long dataSampleId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Long getDataSampleId() {
        return dataSampleId;
    }

    public void setDataSampleId(Long dataSampleId) {
        this.dataSampleId = dataSampleId;
    }
}
