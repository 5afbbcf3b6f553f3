package com.meldaro.uptime.dataservice.query;

/**
 * A master service instance of a service group: the instance id and name and the name of its
 * monitor.
 */
public class MasterService {

    /**
     * All fields are final and set only by the constructor; any may be null, as nothing checks
     * them.
     */
    private final Long id;
    private final String name;
    private final String monitor;

    public MasterService(Long id, String name, String monitor) {
        this.id = id;
        this.name = name;
        this.monitor = monitor;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMonitor() {
        return monitor;
    }
}
