/*
 * Checks whether a Virtual Center connection is alive and, when it is not, whether its credentials
 * still work. If the credentials are valid and inventory sync is on, it rescans the inventory.
 * setErdcInstance must bind the Virtual Center before monitor runs.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterSettings;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VirtualCenterHealthCheckMonitor extends Monitor {
    private  VirtualCenter virtualCenter;

    private Logger logger = LogManager.getLogger(this.getClass());

    public void setErdcInstance(ErdcInstanceWrapper instance) {
        Long entityId = instance.getHostId();
        this.virtualCenter =  VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId);
    }

    @Override
    protected void monitor() throws Exception {
        // TBD holds on every path except failed credentials, which set CRIT through setError.
        setState(ErdcTransientState.TBD);

        // A running listener counts as proof of a live connection, so the credential check and the
        // rescan are skipped.
        if (virtualCenter.isListenerRunning()) {
            setMessage("Connection to Virtual Center is active.");
            return;
        }

        if (virtualCenter.canConnect()) {
            setMessage("Login credentials are valid");
            if (this.isInventorySyncEnabled()) {
                logger.debug("attempting to restart inventory listener...");
                // The rescan runs only after a successful credential check and only when the
                // settings report synchronization.
                virtualCenter.rescanInventory();
            }
        } else {
            setError("Failed connecting to virtual center with supplied credentials");
        }
    }

    private void setError(String error) {
        setState(ErdcTransientState.CRIT);
        setMessage(error);
    }

    /**
     * Returns the settings' isSyncronized value unchanged.
     */
    private boolean isInventorySyncEnabled() {
        VirtualCenterSettings settings = virtualCenter.getSettings();
        if (settings.isSyncronized()) {
            return true;
        } else {
            return false;
        }
    }
}
