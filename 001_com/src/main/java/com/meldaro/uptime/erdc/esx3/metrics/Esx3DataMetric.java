package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.vmware.vim25.PerfMetricId;

/**
 * Class to encapsulate an individual data metric from the ESX server.
 */
public abstract class Esx3DataMetric {

    /**
     * Subclass constructors must set both names; copies take them over through setFieldValues.
     */
    protected String groupName;
    protected String counterName;
    /**
     * Stays null until setValue is called; null and negative values both mean no usable reading.
     */
    private Number value;
    private PerfMetricId perfMetricId;
    /**
     * Sample interval in the same units as the value, so a value of 20000 equals 100 percent.
     */
    private final Long sampleTime = 20000L;

    /**
     * Get the name of this counter
     *
     * @return - counter name
     */
    public String getCounterName() {
        return counterName;
    }

    /**
     * Get the name of this group
     *
     * @return - group name
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Abstract method to implement for every metric. Extracts important values
     * from this metric and sets them into the Esx3Workload object.
     *
     * @param workload the workload to fill in
     * @return the given workload
     */
    public abstract Esx3Workload populateWorkload(Esx3Workload workload);

    /**
     * Set the value of this metric.
     *
     * @param value the value returned by the ESX server
     */
    public void setValue(Long value) {
        // A null argument is allowed and clears the value.
        this.value = value;
    }

    /**
     * Get the internal PerfMetricId (needed for later queries to update)
     *
     * @return the PerfMetricId
     */
    public PerfMetricId getPerfMetricId() {
        return perfMetricId;
    }

    /**
     * Set the internal PerfMetricId
     *
     * @param perfMetricId passed in for later queries to update
     */
    public void setPerfMetricId(PerfMetricId perfMetricId) {
        this.perfMetricId = perfMetricId;
    }

    /**
     * Whether this metric is ranged. False by default; ranged metrics override it.
     *
     * @return true if ranged
     */
    public boolean isRanged() {
        return false;
    }

    /**
     * Get the internal value. Sub-classes may override it to convert the value.
     *
     * @return Val The value or null
     */
    public Number getValue() {
        return value;
    }

    /**
     * Get a representative copy of this metric. Needed so callers can have copies
     * if they don't want values stomped.
     *
     * @return A copy of this metric with _nearly_ all the same fields
     */
    public abstract Esx3DataMetric getCopy();

    /**
     * Utility routine for copying the base metric value. Sub-classes should call this
     * at the end of implentation in getCopy
     *
     * @param m the copy to fill in
     */
    protected void setFieldValues(Esx3DataMetric m) {
        // Only these four fields are copied; any field a subclass adds must be copied by that
        // subclass.
        m.counterName = this.counterName;
        m.groupName = this.groupName;
        // The copy holds the same PerfMetricId object, not a new one, so later changes to it are
        // seen by both.
        m.perfMetricId = this.perfMetricId;
        m.value = this.value;
    }

    protected Double esxValueAsPercent() {
        // A null or negative value gives 0.0; for example 2550 becomes 25.5.
        Double result = new Double(getZeroIfValueNegative()) / new Double(100);
        return result;
    }

    /**
     * The value as a percentage of the sample time.
     *
     * @return the value as a percent, null if value null or negative (error)
     */
    protected Double getValueAsPercent() {
        if (value == null) {
            return null;
        }
        // 1 gives 0.005 and 20000 gives 100.0; the result is not capped at 100.
        Double val = value.doubleValue() / sampleTime.doubleValue() * 100D;
        // The check comes after the division, but the sign is unchanged, so any negative value
        // gives null.
        if (val < 0) {
            return null;
        }
        return val;
    }

    /**
     * @return Null if value is initialized to null or negative, the actual value
     *         otherwise
     */
    protected Long getNullIfValueNegative() {
        if (value == null || value.longValue() < 0) {
            return null;
        }
        return value.longValue();
    }

    /**
     * @return 0 if value is null or negative, the value otherwise
     */
    public long getZeroIfValueNegative() {
        // Reuses the null and negative check so both helpers treat bad values the same way.
        Long val = getNullIfValueNegative();
        if (null == val) {
            return 0;
        }
        return value.longValue();
    }

    /**
     * The populate methods below do nothing unless a subclass overrides them, so a caller can call
     * them all on every metric.
     */
    public MPCpuData populateCpuData(MPCpuData mpCpuData) {
        return mpCpuData;
    }

    public NetData populateNetworkData(NetData netData) {
        return netData;
    }

    public DiskData populateDiskData(DiskData diskData) {
        return diskData;
    }

    public DataSample populateDataSample(DataSample ds) {
        return ds;
    }

}
