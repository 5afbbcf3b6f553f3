/*
 * Plain holder for one dependent node, with a getter and setter per field and no checks;
 * dataCenterId holds the id of its data center.
 */
package com.meldaro.uptime.base.ems.datacenter.dependentnode;

/**
 * A node a data center depends on, checked by name and optionally by ping.
 */
public class DependentNode {
    private Long id;
    private String name;
    private String description;
    private String hostname;
    /**
     * A Boolean, not a boolean, so it is null until set; unboxing it into a boolean while it is
     * null throws NullPointerException.
     */
    private Boolean pingable;
    private Long dataCenterId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public Boolean getPingable() {
        return pingable;
    }

    public void setPingable(Boolean pingable) {
        this.pingable = pingable;
    }

    public Long getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}
