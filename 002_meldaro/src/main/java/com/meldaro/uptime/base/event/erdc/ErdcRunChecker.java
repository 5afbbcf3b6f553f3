/*
 * Decides whether one monitor instance should run now by passing it through an ordered chain of
 * gates in shouldRun. The gates read the wrapper, the element status loaded through the session,
 * the shared running-instance registry and, for VMware elements, the live power state. Callers
 * must set the wrapper, current status and session before calling shouldRun. Two of the
 * maintenance gates also move the current status into the maintenance state and save it. The
 * protected hooks let tests replace the status lookup, the registry and the saver.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.logging.LogMessageFormatter;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import org.apache.log4j.Logger;

public class ErdcRunChecker {

    private static final Logger logger = Logger.getLogger(ErdcRunChecker.class);
    /**
     * Defaults to the process-wide singleton, so an id marked running by any checker blocks every
     * other checker until it is removed again.
     */
    private RunningInstances runningInstances = RunningInstances.getInstance();
    private ErdcInstanceWrapper wrapper;
    private ErdcCurrentStatus currentStatus;
    private Session session;

    private ErdcCurrentStatusSaver currentStatusSaver = new ErdcCurrentStatusSaver();

    /**
     * Gates run from cheap in-memory checks to lookups; the first failing gate logs at debug level
     * and returns false, and reaching the end returns true.
     */
    public boolean shouldRun() {

        if (!wrapper.isMonitored()) {
            logNotRunning(wrapper, "has monitoring turned off, no need to run");
            return false;
        }

        // The entity status lookup below loads by host id, so a missing host id must be rejected
        // before it.
        if (wrapper.getHostId() == null) {
            logNotRunning(wrapper, "no need to run");
            return false;
        }

        if (!wrapper.isHostMonitored()) {
            logNotRunning(wrapper, "the element has monitoring turned off, no need to run");
            return false;
        }

        if (wrapper.getCheckIntervalAsSeconds() == 0) {
            logNotRunning(wrapper, "the check interval may not be zero -- not running");
            return false;
        }

        if (isInstanceAlreadyRunning(wrapper.getId())) {
            logNotRunning(wrapper, "an older instance of this monitor is still running");
            return false;
        }

        // Loaded through the session field, so setSession must have been called first; a null
        // result is rejected just below.
        EntityStatus status = getEntityStatus(wrapper);

        if (status == null) {
            logNotRunning(wrapper, "can't find current element status -- not running");
            return false;
        }

        if (isTopologicalFailState(status)) {
            logNotRunning(wrapper, "the element has a topological ancestor which is unavailable -- not running");
            return false;
        }

        if (!wrapper.isTimePeriodValid()) {
            logNotRunning(wrapper, "has an invalid time period -- not running");
            return false;
        }

        // Power-state monitors return true here, before the maintenance, CRIT and power-on gates,
        // so they still run while the element is in maintenance or unavailable.
        if (wrapper.isVmwarePowerStateMonitor()) {
            return true;
        }

        // Item maintenance is checked before element maintenance, so when both apply the saved
        // output is the scheduled-maintenance message.
        if (wrapper.isItemInScheduledMaintenance()) {
            logNotRunning(wrapper, "is in scheduled maintenance -- not running");
            transitionToMaintenanceState(currentStatus, "Service is in a scheduled maintenance period.");
            return false;
        }

        if (isEntityInMaintenance(wrapper)) {
            logNotRunning(wrapper, "the element is in maintenance -- not running");
            transitionToMaintenanceState(currentStatus, "Element is in maintenance.");
            return false;
        }

        // Unlike the two gates above, host scheduled maintenance only skips the run and leaves the
        // current status unchanged.
        if (wrapper.isHostInScheduledMaintenance()) {
            logNotRunning(wrapper, "the element is in scheduled maintenance -- not running");
            return false;
        }

        // A host check still runs when the element status is CRIT; every other monitor is skipped.
        if (!wrapper.isHostCheck() && isEntityStatusCrit(wrapper)) {
            logNotRunning(wrapper, "the element in unavailable -- not running");
            return false;
        }


        // The VMware lookup happens only when the element status is not "OK". A missing object or
        // one of another type does not block the run, because the type test fails for it.
        if (!isEntityStatusOk(wrapper) && isVmwareObjectWithPowerStates(wrapper) && !vmwareObjectIsPoweredOn(wrapper)) {
            logNotRunning(wrapper, "the VMware object is not powered on -- not running");
            return false;
        }

        // A retry state is only logged; it never stops the run.
        logAnyRetry(wrapper, currentStatus);

        return true;
    }

    protected boolean isEntityInMaintenance(ErdcInstanceWrapper wrapper) {
        // Exact string match, so a null host status counts as not in maintenance.
        return "MAINT".equals(wrapper.getHostStatus());
    }

    protected boolean isInstanceAlreadyRunning(Long instanceId) {
        return runningInstances.isInstanceAlreadyRunning(instanceId);
    }

    private boolean isEntityStatusCrit(ErdcInstanceWrapper wrapper) {
        return "CRIT".equals(wrapper.getHostStatus());
    }

    protected EntityStatus getEntityStatus(ErdcInstanceWrapper wrapper) {
        InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
        loader.setId(wrapper.getHostId());
        EntityStatus status = loader.execute(session);
        return status;
    }

    private void logNotRunning(ErdcInstanceWrapper wrapper, String message) {
        logger.debug(LogMessageFormatter.formatErdcMessage(wrapper, message));
    }

    /**
     * Assumes the loaded status carries a non-null saved state.
     */
    private boolean isTopologicalFailState(EntityStatus status) {
        ErdcSavedState currentState = status.getState();

        return currentState.isDependencyFailure();

    }

    private boolean isAlreadyInMaintenanceState(ErdcCurrentStatus cs) {
        return cs.getCurrentState().isMaintenance();
    }

    /**
     * Returns early when already in maintenance, so repeated skipped runs do not rewrite the
     * output and last-check time or save again. The saver gets the current session right before
     * each save.
     */
    private void transitionToMaintenanceState(ErdcCurrentStatus cs, String message) {
        if (isAlreadyInMaintenanceState(cs)) {
            return;
        }

        cs.transitionToState(ErdcSavedState.MAINTENANCE);
        cs.setCurrentOutput(message);
        cs.setLastCheck(System.currentTimeMillis());

        currentStatusSaver.setSession(session);
        currentStatusSaver.save(cs);
    }

    private void logAnyRetry(ErdcInstanceWrapper wrapper, ErdcCurrentStatus cs) {
        if (cs.getCurrentState().isRetry()) {
            logNotRunning(wrapper, "is in a retry state -- recheck number " + cs.getCurrentReCheck());
        }
    }

    private boolean isEntityStatusOk(ErdcInstanceWrapper wrapper) {
        return "OK".equals(wrapper.getHostStatus());
    }

    private boolean isVmwareObjectWithPowerStates(ErdcInstanceWrapper wrapper) {
        VmwareObject vmwareObject = getLiveVmwareObject(wrapper);
        return (vmwareObject instanceof HostSystem || vmwareObject instanceof VirtualMachine);
    }


    /**
     * Looks the object up a second time rather than reusing the lookup from the type test; any
     * type other than the two handled ones counts as powered on.
     */
    private boolean vmwareObjectIsPoweredOn(ErdcInstanceWrapper wrapper) {

        VmwareObject vmwareObject = getLiveVmwareObject(wrapper);

        if (vmwareObject instanceof VirtualMachine) {
            return virtualMachineIsPoweredOn(vmwareObject);
        } else if (vmwareObject instanceof HostSystem) {
            return hostSystemIsPoweredOn(vmwareObject);
        }

        return true;
    }


    private VmwareObject getLiveVmwareObject(ErdcInstanceWrapper wrapper) {
        Long entityId = wrapper.getHostId();
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

    private boolean virtualMachineIsPoweredOn(VmwareObject vmwareObject) {
        VirtualMachine vm = (VirtualMachine) vmwareObject;
        return VirtualMachinePowerState.On.equals(vm.getPowerState());
    }

    private boolean hostSystemIsPoweredOn(VmwareObject vmwareObject) {
        HostSystem hostSystem = (HostSystem) vmwareObject;
        return HostSystemPowerState.On.equals(hostSystem.getConfiguration().getPowerState());
    }

    protected void setRunningInstances(RunningInstances runningInstances) {
        this.runningInstances = runningInstances;
    }

    /**
     * Must be paired with markErdcInterfaceAsRunCompleted for the same id, or
     * isInstanceAlreadyRunning stays true and later runs are skipped.
     */
    protected void markErdcInstanceAsRunning(Long instanceId) {
        runningInstances.add(instanceId);
    }

    protected void markErdcInterfaceAsRunCompleted(Long instanceId) {
        runningInstances.remove(instanceId);
    }

    public void setCurrentStatus(ErdcCurrentStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setWrapper(ErdcInstanceWrapper wrapper) {
        this.wrapper = wrapper;
    }

    protected void setCurrentStatusSaver(ErdcCurrentStatusSaver currentStatusSaver) {
        this.currentStatusSaver = currentStatusSaver;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
