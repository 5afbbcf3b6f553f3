/*
 * Deletes the host named by hostName and then reloads it by name to confirm the deletion; it
 * reports failure if the host was not found at first or still loads afterwards.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;

public class RemoveEntity extends VmoApiBase {

    @Override
    protected Number doWork() {
        UptimeHost loadedHost = loader.loadHost();
        if(loadedHost == null) {
            // host not found
            return report.failure();
        }
        deleteHost(loadedHost);
        loadedHost = loader.loadHost();
        if(loadedHost != null) {
            // host still exists after deletion
            return report.failure();
        }
        return report.success();
    }

    private void deleteHost(UptimeHost toDelete) {
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        // Deletion goes by host id, while both lookups go by name.
        deleter.setHostId(toDelete.getHostId());
        deleter.setSession(session);
        deleter.delete();
    }
}
