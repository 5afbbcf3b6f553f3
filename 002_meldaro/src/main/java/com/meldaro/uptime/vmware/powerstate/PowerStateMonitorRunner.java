/*
 * Shared flow for one power state monitor run. It reads the VMware object's latest power state and
 * maps it through the monitor's configured status parameter to a saved state. Unless this is the
 * first run or the monitor or its host is in maintenance, it then executes the action profiles and
 * then the alert profiles configured for that power state. Whenever the run proceeds past the run
 * check, the result is handed to the external event scheduler. Subclasses supply the parameter
 * names for each power state and the way the state is read.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.command.helper.ExternalEventScheduler;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcRunChecker;
import com.meldaro.uptime.base.event.erdc.MaintenancesByHostLoader;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.maintenance.MaintenanceChecker;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.notification.NotificationProfile;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.query.ErdcRequestParamValueByBaseIdConfigurationIdAndParamNameLoader;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwarePowerState;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public abstract class PowerStateMonitorRunner<T extends VmwarePowerState> {

    /**
     * Set on each run and read by the helpers, so run must come before them; a reused runner
     * overwrites both fields on every call.
     */
    private T newPowerState;
    private Session session;

    protected abstract String getProfileParameterName(ProfileType type, T powerState);

    protected abstract T getLatestPowerState(Long vmwareObjectId);

    protected abstract String getStatusParameterName(T powerState);

    public void run(ErdcInstance erdc, Session session) {
        this.session = session;
        // Resolved before the run check, so the VMware object for the entity is looked up even
        // when the run is then skipped.
        Long vmwareObjectId = getVmwareObjectId(erdc);

        if (!shouldRun(erdc)) {
            return;
        }

        // May be null when the subclass cannot find a matching object.
        newPowerState = getLatestPowerState(vmwareObjectId);

        ErdcRunResult result = calculateErdcResult(erdc);
        String status = result.getStatus();

        ErdcCurrentStatus databaseStatus = erdc.getCurrentStatus();
        // A last check date equal to the epoch marks a monitor never checked before, so its first
        // run only saves the state and sends no notifications; during maintenance the state is
        // likewise saved but no profiles run.
        if (!isFirstRun(databaseStatus.getLastCheckDate()) && !inMaintenance(erdc, session)) {
            // Action profiles run before alert profiles, each with its own freshly built
            // NotificationInfo.
            runActionProfiles(erdc, status);
            runAlertProfiles(erdc, status);
        }

        // Saved after notifications, so getNotificationInfo still reads the previous state from
        // the stored current status.
        saveCurrentStatus(erdc, result);
    }

    protected boolean shouldRun(ErdcInstance erdc) {
        ErdcRunChecker runChecker = getRunChecker(erdc);
        return runChecker.shouldRun();
    }

    /**
     * Checks the monitor's own maintenance periods first and loads the host's periods through the
     * session only when none of those is active.
     */
    private boolean inMaintenance(ErdcInstance erdc, Session session) {
        if (MaintenanceChecker.isInMaintenance(erdc.getMaintenances())) {
            return true;
        }
        MaintenancesByHostLoader loader = new MaintenancesByHostLoader();
        loader.setHostId(erdc.getHostId());
        Set<ScheduledMaintenance> hostMaintenances = loader.load(session);
        if (MaintenanceChecker.isInMaintenance(hostMaintenances)) {
            return true;
        }
        return false;
    }

    private boolean isFirstRun(Date lastCheck) {
        Date timeZero = new Date(0);
        return lastCheck.equals(timeZero);
    }

    protected ErdcRunChecker getRunChecker(ErdcInstance erdc) {
        ErdcRunChecker runChecker = new ErdcRunChecker();
        runChecker.setSession(session);
        ErdcInstanceWrapper instanceWrapper = new ErdcInstanceWrapper(erdc);
        runChecker.setWrapper(instanceWrapper);
        runChecker.setCurrentStatus(instanceWrapper.getCurrentStatus());
        return runChecker;
    }

    protected Long getVmwareObjectId(ErdcInstance erdc) {
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(erdc.getEntityId());
        return vmwareObject.getVmwareObjectId();
    }

    protected void saveCurrentStatus(ErdcInstance erdc, ErdcRunResult result) {
        ExternalEventScheduler scheduler = new ExternalEventScheduler();
        scheduler.scheduleExternalEvent(erdc.getId(), result);
    }

    /**
     * The saved state's string form is used as the transient state's enum name, so valueOf throws
     * unless both enums share that name; the message names the new power state and the resulting
     * state.
     */
    private ErdcRunResult calculateErdcResult(ErdcInstance erdc) {
        ErdcSavedState status = getErdcStateForPowerState(erdc, newPowerState);

        ErdcTransientState transientState = ErdcTransientState.valueOf(status.getStringState());
        return new ErdcRunResult(transientState, getErdcResultMessage(status));
    }

    private String getErdcResultMessage(ErdcSavedState status) {
        return "Power state changed to " + newPowerState + ", resulting in a state of " + status.getStringState();
    }

    /**
     * Looks up the value the monitor's configuration holds for the status parameter named after
     * this power state and converts it with ErdcSavedState.forState, so the mapping from power
     * state to status is set per monitor configuration.
     */
    protected ErdcSavedState getErdcStateForPowerState(ErdcInstance erdc, T powerState) {
        ErdcRequestParamValueByBaseIdConfigurationIdAndParamNameLoader loader =
                new ErdcRequestParamValueByBaseIdConfigurationIdAndParamNameLoader();
        loader.setBaseId(erdc.getConfiguration().getErdcBaseId());
        loader.setConfigurationId(erdc.getErdcConfigurationId());
        String statusParameterName = getStatusParameterName(powerState);
        loader.setParamName(statusParameterName);
        String statusValue = loader.execute(session);
        return ErdcSavedState.forState(statusValue);
    }

    private void runAlertProfiles(ErdcInstance erdc, String status) {
        NotificationInfo notificationInfo = getNotificationInfo(erdc, status);

        // The profiles to run are those listed in the request parameter named for this profile
        // type and power state.
        ErdcRequestParameter requestParameter = getProfilesParameter(erdc, ProfileType.Alert, newPowerState);

        for (NotificationProfile profile : getAlertProfilesToRun(requestParameter)) {
            profile.execute(notificationInfo);
        }
    }

    private void runActionProfiles(ErdcInstance erdc, String status) {
        NotificationInfo notificationInfo = getNotificationInfo(erdc, status);

        ErdcRequestParameter requestParameter = getProfilesParameter(erdc, ProfileType.Action, newPowerState);

        for (NotificationProfile profile : getActionProfilesToRun(requestParameter)) {
            profile.execute(notificationInfo);
        }
    }

    protected List<AlertProfile> getAlertProfilesToRun(ErdcRequestParameter requestParameter) {
        AlertProfilesByRequestParameterListLoader loader = new AlertProfilesByRequestParameterListLoader();
        loader.setRequestParameter(requestParameter);
        // Raw cast: the loader's result is treated as a list of alert profiles.
        return (List) loader.execute(session);
    }

    protected List<ActionProfile> getActionProfilesToRun(ErdcRequestParameter requestParameter) {
        ActionProfilesByRequestParameterLoader loader = new ActionProfilesByRequestParameterLoader();
        loader.setRequestParameter(requestParameter);
        return (List) loader.execute(session);
    }

    /**
     * Hostname and display name both take the host's display name, the last check time is now, and
     * the previous state is the monitor's stored current state.
     */
    protected NotificationInfo getNotificationInfo(ErdcInstance erdc, String state) {
        NotificationInfo info = new NotificationInfo();
        info.setHostId(erdc.getEntityId());
        UptimeHost uptimeHost = erdc.getUptimeHost();
        info.setHostname(uptimeHost.getDisplayName());
        info.setDisplayName(uptimeHost.getDisplayName());
        info.setState(state);
        info.setFullState(state);

        Calendar lastCheckDate = Calendar.getInstance();
        info.setLastCheck(lastCheckDate);

        info.setInstanceName(erdc.getName());
        info.setNotificationType(NotificationStatus.NONE);

        info.setMonitorOutput("power state changed to " + newPowerState.toString());

        info.setPreviousState(erdc.getCurrentStatus().getCurrentState());
        return info;
    }

    /**
     * The parameter name comes from the subclass, so host and VM monitors look up different
     * parameters for the same profile type.
     */
    private ErdcRequestParameter getProfilesParameter(ErdcInstance erdc, ProfileType type, T newPowerState) {
        String requestParameterName = getProfileParameterName(type, newPowerState);
        ErdcConfiguration configuration = erdc.getConfiguration();
        return configuration.getRequestParameterByName(requestParameterName);
    }
}
