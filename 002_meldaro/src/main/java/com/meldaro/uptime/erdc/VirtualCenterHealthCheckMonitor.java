/*
 * Each run first checks that both the listener and the VMware session are up. If they are not, it
 * tests the credentials: when login works it restarts the communicator and then rescans the
 * inventory, otherwise it sets a critical error. The vCenter is resolved from the host id when the
 * instance is set, so setErdcInstance must run before monitor(). getResults reports whatever state
 * and message monitor() left behind.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Monitor check that verifies the connection to the Virtual Center. When the
 * connection is no longer active it restarts the communicator and rescans the
 * inventory.
 * 
 */
public class VirtualCenterHealthCheckMonitor extends Monitor {

    private VirtualCenter virtualCenter;

    private final static Logger logger = LogManager.getLogger(VirtualCenterHealthCheckMonitor.class);

    @Override
    public void setErdcInstance(ErdcInstanceWrapper instance) {
        super.setErdcInstance(instance);
        Long entityId = instance.getHostId();
        // The vCenter is looked up once here and reused by every later monitor() call.
        virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId);
    }

    @Override
    protected void monitor() throws Exception {
        // The healthy case needs both conditions; a running listener with a dead session falls
        // through to the reconnect path.
        if (virtualCenter.isListenerRunning() && virtualCenter.isVmwareSessionActive()) {
            setMessage("Connection to Virtual Center is active.");
        } else if (virtualCenter.canConnect()) {
            setMessage("Login credentials are valid");
            logger.debug("attempting to restart esx communicator...");
            virtualCenter.restartCommunicator();            
            logger.debug("attempting to restart inventory listener...");
            virtualCenter.rescanInventory();            
        } else {
            // Neither the live connection nor a fresh login worked.
            setError("Failed connecting to virtual center with supplied credentials");
        }        
    }

    /**
     * The only path that sets a state; the other branches change only the message.
     */
    private void setError(String error) {
        setState(ErdcTransientState.CRIT);
        setMessage(error);
    }

    @Override
    public ErdcRunResult getResults() {
        return new ErdcRunResult(getErdcTransientState(), getMessage());
    }

}
