package com.meldaro.uptime.networkdevice;

/**
 * The latest status of one network device port, as shown on the device's port status list:
 * name, type and operational status, and for ports that are up their usage (percent), in and out
 * rates (Mbps) and usage, errors and discards. The figures stay null for ports that are not up.
 */
public class PortStatus {

    private String portName;
    private String type;
    /**
     * Status and type are kept as text.
     */
    private String status;
    /**
     * The figures are boxed so that ports that are not up can leave them null. Check for null
     * before unboxing, since unboxing null throws NullPointerException.
     */
    private Integer usage;
    /**
     * The rates are Mbps as doubles, while the usages are whole-number percents.
     */
    private Double inRate;
    private Integer inUsage;
    private Double outRate;
    private Integer outUsage;
    /**
     * Errors and discards are Long counts, and they are null for ports that are not up.
     */
    private Long errors;
    private Long discards;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getUsage() {
        return usage;
    }

    public void setUsage(Integer usage) {
        this.usage = usage;
    }

    public Double getInRate() {
        return inRate;
    }

    public void setInRate(Double inRate) {
        this.inRate = inRate;
    }

    public Integer getInUsage() {
        return inUsage;
    }

    public void setInUsage(Integer inUsage) {
        this.inUsage = inUsage;
    }

    public Double getOutRate() {
        return outRate;
    }

    public void setOutRate(Double outRate) {
        this.outRate = outRate;
    }

    public Integer getOutUsage() {
        return outUsage;
    }

    public void setOutUsage(Integer outUsage) {
        this.outUsage = outUsage;
    }

    public Long getErrors() {
        return errors;
    }

    public void setErrors(Long errors) {
        this.errors = errors;
    }

    public Long getDiscards() {
        return discards;
    }

    public void setDiscards(Long discards) {
        this.discards = discards;
    }
}
