/*
 * Holder for the metrics of one interface in one sample: index, operational status, in, out and
 * total rates for traffic, discards and errors, and three usage percentages.
 * NetworkDevicePortPerformanceTable fills it through the setters, and the loader groups instances
 * by sample.
 */
package com.meldaro.uptime.networkdevice.performance;

public class NetworkDevicePortPerformance {

    private Long id;
    /**
     * The loader keeps a row only when this value is in its validIndexes collection. The SQL also
     * matches it against net_device_port_config.if_index.
     */
    private Long ifIndex;
    private Long ifOperStatus;

    /**
     * Each group of metrics has in, out and total fields. The total is a separate stored value and
     * is not computed from the other two.
     */
    private Long kbpsInRate;
    private Long kbpsOutRate;
    private Long kbpsTotalRate;

    private Long discardsInRate;
    private Long discardsOutRate;
    private Long discardsTotalRate;

    private Long errorsInRate;
    private Long errorsOutRate;
    private Long errorsTotalRate;

    /**
     * Usage values are Integer while the other metrics are Long, matching the INTEGER columns in
     * the table definition.
     */
    private Integer usageInPercent;
    private Integer usageOutPercent;
    private Integer usagePercent;

    /**
     * This is the id of the owning sample row, but the loader groups by the sample_id column it
     * reads from the result set, not by this field.
     */
    private Long sampleId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(Long ifIndex) {
        this.ifIndex = ifIndex;
    }

    public Long getIfOperStatus() {
        return ifOperStatus;
    }

    public void setIfOperStatus(Long ifOperStatus) {
        this.ifOperStatus = ifOperStatus;
    }

    public Long getKbpsInRate() {
        return kbpsInRate;
    }

    /**
     * The value is stored into kbpsInRate as given, with no unit conversion despite the parameter
     * name; the same holds for setKbpsOutRate.
     */
    public void setKbpsInRate(Long bpsInRate) {
        this.kbpsInRate = bpsInRate;
    }

    public Long getKbpsOutRate() {
        return kbpsOutRate;
    }

    public void setKbpsOutRate(Long bpsOutRate) {
        this.kbpsOutRate = bpsOutRate;
    }

    public Long getKbpsTotalRate() {
        return kbpsTotalRate;
    }

    public void setKbpsTotalRate(Long kbpsTotalRate) {
        this.kbpsTotalRate = kbpsTotalRate;
    }

    public Long getDiscardsInRate() {
        return discardsInRate;
    }

    public void setDiscardsInRate(Long discardsInRate) {
        this.discardsInRate = discardsInRate;
    }

    public Long getDiscardsOutRate() {
        return discardsOutRate;
    }

    public void setDiscardsOutRate(Long discardsOutRate) {
        this.discardsOutRate = discardsOutRate;
    }

    public Long getDiscardsTotalRate() {
        return discardsTotalRate;
    }

    public void setDiscardsTotalRate(Long discardsTotalRate) {
        this.discardsTotalRate = discardsTotalRate;
    }

    public Long getErrorsInRate() {
        return errorsInRate;
    }

    public void setErrorsInRate(Long errorsInRate) {
        this.errorsInRate = errorsInRate;
    }

    public Long getErrorsOutRate() {
        return errorsOutRate;
    }

    public void setErrorsOutRate(Long errorsOutRate) {
        this.errorsOutRate = errorsOutRate;
    }

    public Long getErrorsTotalRate() {
        return errorsTotalRate;
    }

    public void setErrorsTotalRate(Long errorsTotalRate) {
        this.errorsTotalRate = errorsTotalRate;
    }

    public Integer getUsageInPercent() {
        return usageInPercent;
    }

    public void setUsageInPercent(Integer usageInPercent) {
        this.usageInPercent = usageInPercent;
    }

    public Integer getUsageOutPercent() {
        return usageOutPercent;
    }

    public void setUsageOutPercent(Integer usageOutPercent) {
        this.usageOutPercent = usageOutPercent;
    }

    public Integer getUsagePercent() {
        return usagePercent;
    }

    public void setUsagePercent(Integer usagePercent) {
        this.usagePercent = usagePercent;
    }

    public Long getSampleId() {
        return sampleId;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
