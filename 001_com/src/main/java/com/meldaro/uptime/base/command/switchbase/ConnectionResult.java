/*
 * Immutable pair of an entity id and whether its host passed a connection check; emptyResult
 * stands for a check that produced no answer.
 */
package com.meldaro.uptime.base.command.switchbase;

public class ConnectionResult {
    public final Long entityId;
    public final Boolean canConnect;

    public ConnectionResult(Long entityId, Boolean canConnect) {
        this.entityId = entityId;
        this.canConnect = canConnect;
    }

    public static ConnectionResult emptyResult() {
        return new ConnectionResult(null, false);
    }

    /**
     * This needs an id as well as a true flag, so an empty result is never connectable.
     */
    public boolean canConnect() {
        return entityId != null && canConnect;
    }
}
