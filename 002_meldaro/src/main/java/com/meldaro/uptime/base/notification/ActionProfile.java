/*
 * Runs a notification profile's recovery actions for a monitored instance. Each action gets a
 * freshly built ActionParameters table made from the stored argument values plus details of the
 * notification. Each action's class is created by reflection as a BaseAction, and the messages are
 * joined into one report. When the orchestrator is enabled in configuration and a VmoAction is
 * set, execute then runs that workflow, whereas executeWithoutRunningVmo only checks that the
 * server answers and the workflow exists.
 */
package com.meldaro.uptime.base.notification;

import ch.dunes.vso.webservice.Workflow;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmwareOrchestrator;
import com.meldaro.uptime.plugins.ActionParameters;
import com.meldaro.uptime.plugins.BaseAction;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class ActionProfile implements NotificationProfile {

    private static final Logger logger = Logger.getLogger(ActionProfile.class);

    private Long id;
    private String name;
    private int notificationStart;
    private int notificationEnd;
    /**
     * Iterated by runActions in HashSet order, so the order in which actions run is not fixed.
     */
    private Set<Action> actions = new HashSet<Action>();
    /**
     * Each value's getName does its own database lookup when the parameter table is built.
     */
    private Set<ActionArgumentValue> argumentValues = new HashSet<ActionArgumentValue>();

    private VmoAction vmoAction;
    /**
     * Only stored and returned here; hasVmoAction looks at vmoAction, not at this id.
     */
    private Long vmoActionId;

    public ActionProfile() {
    }

    public ActionProfile(String name, int start, int end) {
        this.name = name;
        this.notificationStart = start;
        this.notificationEnd = end;
    }

    public Set<Action> getActions() {
        return actions;
    }

    public void setActions(Set<Action> actions) {
        this.actions = actions;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getNotificationEnd() {
        return notificationEnd;
    }

    public void setNotificationEnd(int notificationEnd) {
        this.notificationEnd = notificationEnd;
    }

    @Override
    public int getNotificationStart() {
        return notificationStart;
    }

    public void setNotificationStart(int notificationStart) {
        this.notificationStart = notificationStart;
    }

    @Override
    public synchronized void execute(ErdcInstanceWrapper instanceWrapper, NotificationStatus notificationType, ErdcCurrentStatus currentStatus) {
        NotificationInfo info = new NotificationInfo();
        info.populate(instanceWrapper, notificationType, currentStatus);
        this.execute(info);
    }

    /**
     * Test path: runs the plugin actions for real, but for the workflow only checks the connection
     * and that the workflow exists, appending that result to the action report.
     */
    public String executeWithoutRunningVmo(NotificationInfo info) {
        String result = runActions(info);
        if (orchestratorEnabled() && hasVmoAction()) {
            result = result + testVmoAction();
        }
        return result;
    }

    /**
     * Builds a line-per-check report. If testConnection returns false or the workflow list is
     * null, no line is added but the workflow check still runs. For example, a missing workflow
     * named Restart yields "- ERROR: Workflow 'Restart' does not exist".
     */
    private String testVmoAction() {
        VmwareOrchestrator orchestrator = new VmwareOrchestrator();
        String result = "";
        try {
            if (orchestrator.testConnection()) {
                Workflow[] workflowList = orchestrator.getWorkflowList();
                if (workflowList != null) {
                    result += "- Connection to VMware vCenter Orchestrator Server was successful\n";
                }
            }
        } catch (Exception e) {
            // Any exception from testConnection or getWorkflowList ends the test here, so the
            // workflow check below is skipped.
            String msg = "Unable to connect to connect to VMware vCenter Orchestrator Server";
            logger.error(msg);
            return "- ERROR: " + msg;
        }

        // Validating the workflow exists
        boolean workflowExists = orchestrator.validateWorkflowExists(vmoAction);
        if (!workflowExists) {
            result += "- ERROR: Workflow '" + vmoAction.getWorkflowName() + "' does not exist";
        } else {
            result += "- Workflow '" + vmoAction.getWorkflowName() + "' exists\n";
        }

        return result;
    }

    @Override
    public String execute(NotificationInfo info) {
        String result = runActions(info);
        if (orchestratorEnabled() && hasVmoAction()) {
            result = result + executeVmoAction(info);
        }
        return result;
    }

    /**
     * Starts the workflow with the notification info, then lists each workflow input as "-- name =
     * value"; e.g. one input host with value web01 gives "-- host = web01" under the header line.
     */
    private String executeVmoAction(NotificationInfo info) {
        VmwareOrchestrator orchestrator = new VmwareOrchestrator();
        orchestrator.runAction(vmoAction, info);

        StringBuilder description = new StringBuilder("- Executed workflow: " + vmoAction.getWorkflowName() + " - ");
        description.append("Workflow inputs" + "\n");
        for (VmoActionInput input : vmoAction.getActionInputs()) {
            description.append("-- ");
            description.append(input.getName());
            description.append(" = ");
            description.append(input.getValue());
            description.append("\n");
        }
        return description.toString();
    }

    /**
     * Starts with a header line and appends one line per action; with no actions the report is
     * just "Action Profile tested.", even on the real execute path.
     */
    private String runActions(NotificationInfo info) {
        StringBuilder result = new StringBuilder("Action Profile tested.\n");
        for (Action action : actions) {
            result.append(runAction(action, info));
        }
        return result.toString();
    }

    /**
     * Read from global configuration on each call rather than kept in the profile.
     */
    private boolean orchestratorEnabled() {
        return Uptime.getConfiguration().getOrchestratorConfig().isEnabled();
    }

    /**
     * Each call builds a new parameter table, so one action's parameter object is never shared
     * with the next.
     */
    private synchronized String runAction(Action action, NotificationInfo info) {
        String classToRun = action.getClassToRun();
        logger.info("Running a " + classToRun + " action");
        try {
            ActionParameters argstable = getArgumentsAsMap();
            populateArguments(info, argstable);

            // classToRun must name a class with a public no-argument constructor that is a
            // BaseAction; otherwise reflection or the cast fails and the error surfaces as a
            // RuntimeException.
            BaseAction baseAction = (BaseAction) Class.forName(classToRun).newInstance();
            baseAction.setParameters(argstable);
            baseAction.run();
            ErdcRunResult result = baseAction.getResults();
            // A warning or critical result is only logged; its message is still returned as a
            // normal report line and the remaining actions continue.
            if (result.isWarnOrCrit()) {
                String error = "**** Error occurred attempting to execute a recovery action";
                logger.error(error);
            }
            return "-" + result.getMessage() + "\n";
        } catch (RuntimeException rte) {
            // Runtime failures pass through unchanged; checked ones are logged with their stack
            // and wrapped.
            throw rte;
        } catch (Exception e) {
            StackLogger.error(this, e, "Error running action.");
            throw new RuntimeException(e);
        }
    }

    /**
     * Each value's getName loads its ActionArgument with a null session, so building the table
     * costs one lookup per value.
     */
    private ActionParameters getArgumentsAsMap() {
        ActionParameters args = new ActionParameters();
        for (ActionArgumentValue value : argumentValues) {
            args.put(value.getName(), value.getValue());
        }
        return args;
    }

    /**
     * A missing hostname, instance name, state or monitor output becomes "N/A", while a missing
     * host status becomes an empty string; date/time and notification type are passed as given.
     */
    private void populateArguments(NotificationInfo info, ActionParameters argstable) {
        String targetHostname = formatNullString(info.getHostname());
        argstable.putHostname(targetHostname);
        argstable.putDateTime(formatDateTime(info));
        argstable.putNotificationStatus(info.getNotificationType());

        String hostStatus = info.getHostStatus();
        if (hostStatus == null) {
            hostStatus = "";
        }
        argstable.putHostStatus(hostStatus);
        argstable.putServiceName(formatNullString(info.getInstanceName()));
        argstable.putServiceState(formatNullString(info.getState()));
        argstable.putOutput(formatNullString(info.getMonitorOutput()));
    }

    private String formatNullString(String string) {
        if (string == null) {
            return "N/A";
        }
        return string;
    }

    /**
     * Uses the instance's last check time, not the current time, as the reported date.
     */
    private String formatDateTime(NotificationInfo info) {
        ReportDateFormatter formatter = new ReportDateFormatter();
        Calendar lastCheck = info.getLastCheck();
        return formatter.calendarToFormattedString(lastCheck);
    }

    public void addAction(Action action) {
        this.actions.add(action);
    }

    public void addArgumentValue(ActionArgumentValue value) {
        this.argumentValues.add(value);
    }

    public Set<ActionArgumentValue> getArgumentValues() {
        return argumentValues;
    }

    public void setArgumentValues(Set<ActionArgumentValue> argumentValues) {
        this.argumentValues = argumentValues;
    }

    public VmoAction getVmoAction() {
        return vmoAction;
    }

    public void setVmoAction(VmoAction vmoAction) {
        this.vmoAction = vmoAction;
    }

    /**
     * Replaces any existing VmoAction and expects "id:name", splitting only at the first colon, so
     * "wf1:Restart: now" gives id wf1 and name "Restart: now"; input without a colon makes
     * split[1] throw ArrayIndexOutOfBoundsException.
     */
    public void addVmoAction(String workflowString) {
        this.vmoAction = new VmoAction();
        String[] split = workflowString.split(":", 2);
        this.vmoAction.setWorkflowId(split[0]);
        this.vmoAction.setWorkflowName(split[1]);
    }

    public Long getVmoActionId() {
        return vmoActionId;
    }

    public void setVmoActionId(Long vmoActionId) {
        this.vmoActionId = vmoActionId;
    }

    private boolean hasVmoAction() {
        return vmoAction != null;
    }
}
