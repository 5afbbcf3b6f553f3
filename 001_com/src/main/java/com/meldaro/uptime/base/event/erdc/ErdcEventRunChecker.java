/*
 * Decides whether one scheduled ERDC event should run now, by passing its instance wrapper through
 * a fixed series of gates in runCheck. Events that are neither external nor rechecks are put back
 * on the shared EventQueue before any gate is tested, so a refused run still recurs. The
 * maintenance and failed-topological-ancestor gates also write a new state into the
 * ErdcCurrentStatus and save it, while the other gates only log and return false. The event,
 * wrapper, current status and logger must be set before runCheck. The shared RunningInstances
 * registry ties runCheck to markErdcInstanceAsRunning and markErdcInterfaceAsRunCompleted.
 */
package com.meldaro.uptime.base.event.erdc;

import static com.meldaro.uptime.logging.LogMessageFormatter.formatErdcMessage;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.FasterTopologicalFailureCheckLoader;

import org.apache.log4j.Logger;

public class ErdcEventRunChecker {
    /**
     * When true, isHostAvailable reads the wrapper's own availability flag instead of the host
     * status string.
     */
    private boolean isInTestMode;
    private Logger logger;
    private ERDCEvent event;
    private RunningInstances runningInstances;
    private FasterTopologicalFailureCheckLoader topologicalCheckLoader;
    private ErdcCurrentStatus currentStatus;
    private Session session;
    private ErdcCurrentStatusSaver currentStatusSaver;
    private ErdcInstanceWrapper wrapper;

    /**
     * Defaults to the process-wide RunningInstances, a fresh topology loader and a fresh saver;
     * the setters below replace them, which the tests do to keep the database out.
     */
    public ErdcEventRunChecker() {
        runningInstances = RunningInstances.getInstance();
        topologicalCheckLoader = new FasterTopologicalFailureCheckLoader();
        currentStatusSaver = new ErdcCurrentStatusSaver();
    }

    /**
     * Gates are tested in order and the first one that fails returns false; true means every gate
     * passed and the caller may run the check. The method is synchronized on this checker object,
     * so one checker handles one call at a time.
     */
    public synchronized boolean runCheck() {
        if (!wrapper.isExternal()) {
            // Rescheduling comes first so the event is queued again even when a later gate refuses
            // this run; external and one-off runs are not queued.
            rescheduleItem(this.event, this.currentStatus);
        } else {
            logger.debug(formatErdcMessage(wrapper, "is a one-off special run or an external check -- not rescheduling"));
        }

        if (!wrapper.isMonitored()) {
            logger.debug(formatErdcMessage(wrapper, "has monitoring turned off, no need to run"));
            return false;
        }

        if (wrapper.getHostId() == null) {
            logger.debug(formatErdcMessage(wrapper, "no need to run"));
            return false;
        }

        if (!wrapper.isHostMonitored()) {
            logger.debug(formatErdcMessage(wrapper, "the host has monitoring turned off, no need to run"));
            return false;
        }

        if (wrapper.getCheckIntervalAsSeconds() == 0) {
            logger.debug(formatErdcMessage(wrapper, "the check interval may not be zero -- not running"));
            return false;
        }

        // The next-check time is recorded only after the configuration gates pass, so an
        // unmonitored item, an item without a host or an item with a zero interval keeps its old
        // next-check time.
        currentStatus.setNextCheck(event.getScheduledFor());

        // The run is skipped while the same instance id is still registered in RunningInstances.
        if (isInstanceAlreadyRunning(wrapper.getId())) {
            logger.debug(formatErdcMessage(wrapper, "an older instance of this ERDC is still running"));
            return false;
        }

        // Maintenance is tested before topology, so an item that is both in maintenance and behind
        // a failed parent ends up in MAINTENANCE.
        if (this.shouldGoIntoMaintenance(this.wrapper)) {
            String itemInMaintenance = getItemInMaintenance(this.wrapper);
            transitionToMaintenanceState(this.event, this.currentStatus, itemInMaintenance);
            return false;
        }

        if (hasTopologicalFailure(wrapper)) {
            // The failure state is written and saved once; while the parent stays down, later
            // calls only return false.
            if (!isAlreadyInTopologicalFailureState(currentStatus)) {
                transitionToTopologicalFailureState(event, currentStatus);
            }
            return false;
        }

        if (!isItemTimePeriodValid(wrapper)) {
            logger.debug(formatErdcMessage(wrapper, "has an invalid time period -- not running"));
            return false;
        }

        // Host checks skip the host availability gate; other checks need a host that
        // isHostAvailable does not report as down.
        if (!wrapper.isHostCheck() && !isHostAvailable(wrapper)) {
            return false;
        }

        logAnyRetry(currentStatus, wrapper);

        return true;
    }

    /**
     * Later matches overwrite earlier ones, so host check wins over host, and host wins over the
     * item itself; for example, an item whose host status is MAINT gets "Host check" even when the
     * item is also in maintenance. The empty string comes back only when nothing matches.
     */
    private String getItemInMaintenance(ErdcInstanceWrapper wrapper) {
        String itemInMaintenance = "";
        if (isItemInMaintenance(wrapper)) {
            itemInMaintenance = "Serivice"; // TODO: change to string arg
        }
        if (isHostInMaintenance(wrapper)) {
            itemInMaintenance = "Host";  // TODO: change to string arg
        }
        if (isHostCheckInMaintenance(wrapper)) {
            itemInMaintenance = "Host check"; // TODO: change to string arg
        }
        return itemInMaintenance;
    }

    /**
     * Short-circuits, so only the first match logs its debug line here; getItemInMaintenance then
     * calls the checks again and logs again.
     */
    public boolean shouldGoIntoMaintenance(ErdcInstanceWrapper wrapper) {
        return isItemInMaintenance(wrapper) ||
               isHostInMaintenance(wrapper) ||
               this.isHostCheckInMaintenance(wrapper);
    }

    /**
     * A host check counts as in maintenance only when the item itself is in scheduled maintenance
     * and the host status is MAINT; any other check needs only the MAINT host status.
     */
    public boolean isHostCheckInMaintenance(ErdcInstanceWrapper wrapper) {
        if (wrapper.isHostCheck() && !wrapper.isItemInScheduledMaintenance()) { return false; }
        String hostStatus = wrapper.getHostStatus();
        if ("MAINT".equals(hostStatus)) {
            logger.debug(formatErdcMessage(wrapper, "the host check is in maintenance -- not running"));
            return true;
        }
        return false;
    }

    public boolean isInstanceAlreadyRunning(Long instanceId) {
        return runningInstances.isInstanceAlreadyRunning(instanceId);
    }

    private boolean isHostAvailable(ErdcInstanceWrapper instance) {
        if (isInTestMode) { // test mode uses the wrapper's availability flag directly
            return instance.isHostAvailable();
        }
        // Only the exact status CRIT marks the host unavailable; null or any other status lets the
        // check run.
        String hostStatus = instance.getHostStatus();
        if ("CRIT".equals(hostStatus)) {
            logger.debug(formatErdcMessage(instance, "the host in unavailable -- not running"));
            return false;
        }
        return true;
    }

    private boolean isItemTimePeriodValid(ErdcInstanceWrapper instance) {
        return instance.isTimePeriodValid();
    }

    private boolean isHostInMaintenance(ErdcInstanceWrapper instance) {
        boolean result = instance.isHostInScheduledMaintenance();
        if (result) {
            logger.debug(formatErdcMessage(instance, "has host is in scheduled maintenance -- not running"));
        }
        return result;
    }

    /**
     * The loader is given this wrapper's host id and the stored session on every call, so each
     * call asks about the current host.
     */
    private boolean hasTopologicalFailure(ErdcInstanceWrapper wrapper) {
        topologicalCheckLoader.setHostId(wrapper.getHostId());
        topologicalCheckLoader.setSession(session);
        boolean result = topologicalCheckLoader.load();
        if (result) {
            logger.debug(formatErdcMessage(wrapper, "the host has a topological ancestor which is unavailable -- not running"));
        }
        return result;
    }


    private boolean isAlreadyInMaintenanceState(ErdcCurrentStatus cs) {
        return cs.getCurrentState().isMaintenance();
    }

    /**
     * Returns without saving when the status is already in a maintenance state, so repeated
     * refused runs do not update lastCheck or the output text each time.
     */
    private void transitionToMaintenanceState(ERDCEvent item, ErdcCurrentStatus cs, String itemInMaintenance) {
        if (isAlreadyInMaintenanceState(cs)) { return; }
        // The output reads, for example, "Host is in a scheduled maintenance period."; lastCheck
        // gets the wall-clock time in milliseconds.
        cs.transitionToState(ErdcSavedState.MAINTENANCE);
        cs.setCurrentOutput(itemInMaintenance + " is in a scheduled maintenance period.");
        cs.setLastCheck(System.currentTimeMillis());
        currentStatusSaver.save(cs);
    }

    private boolean isAlreadyInTopologicalFailureState(ErdcCurrentStatus cs) {
        return cs.getCurrentState().equals(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
    }

    /**
     * Sets the dependency-failure state with a fixed message and the current time in milliseconds,
     * then saves it.
     */
    private void transitionToTopologicalFailureState(ERDCEvent item, ErdcCurrentStatus cs) {
        cs.transitionToState(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
        cs.setCurrentOutput("Topological parent is down.");
        cs.setLastCheck(System.currentTimeMillis());
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.save(cs);
    }

    /**
     * Recheck events are never queued again here, so only the regular schedule puts an event back
     * on the queue.
     */
    private void rescheduleItem(ERDCEvent event, ErdcCurrentStatus cs) {
        if (!event.isRecheck()) {
            logger.debug(formatErdcMessage(event.getErdcInstance(), "rescheduling"));
            EventQueue.getInstance().scheduleEvent(event);
        }
    }

    private boolean isItemInMaintenance(ErdcInstanceWrapper instance) {
        boolean result = instance.isItemInScheduledMaintenance();
        if(result) {
            logger.debug(formatErdcMessage(instance, "is in scheduled maintenance -- not running"));
        }
        return result;
    }

    /**
     * Only logs; the recheck count is read from the status and nothing is changed.
     */
    private void logAnyRetry(ErdcCurrentStatus cs, ErdcInstanceWrapper instance) {
        if (cs.getCurrentState().isRetry()) {
            logger.debug(formatErdcMessage(wrapper, "is in a retry state -- recheck number " + cs.getCurrentReCheck()));
        }
    }

    public void setInTestMode(boolean isInTestMode) {
        this.isInTestMode = isInTestMode;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setRunningInstances(RunningInstances runningInstances) {
        this.runningInstances = runningInstances;
    }

    /**
     * Must be paired with markErdcInterfaceAsRunCompleted for the same id; while an id stays
     * registered, every runCheck for that instance returns false at the already-running gate.
     */
    public void markErdcInstanceAsRunning(Long instanceId) {
        runningInstances.add(instanceId);
    }

    public void markErdcInterfaceAsRunCompleted(Long instanceId) {
        runningInstances.remove(instanceId);
    }

    public void setTopologicalCheckLoader(FasterTopologicalFailureCheckLoader topologicalCheckLoader) {
        this.topologicalCheckLoader = topologicalCheckLoader;
    }

    public void setCurrentStatus(ErdcCurrentStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setEvent(ERDCEvent event) {
        this.event = event;
    }

    public void setWrapper(ErdcInstanceWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setCurrentStatusSaver(ErdcCurrentStatusSaver currentStatusSaver) {
        this.currentStatusSaver = currentStatusSaver;
    }
}
