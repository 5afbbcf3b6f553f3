package com.meldaro.uptime.vmware.messages.server;

/**
 * This is the monitoring station (server) portion of the vSphere command infrastructure.
 */
public interface VsphereCommand {
    /**
     * Implementations need a public no-argument constructor, since instances are created by
     * reflection for every call.
     */
    public Status execute(Long vmwareObjectId);
}
