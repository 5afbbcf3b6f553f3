/*
 * Runs an action profile for a notification. Each configured Action class is instantiated by name,
 * given the profile's argument values plus the notification details, and run, and its result
 * message is added to a text report. When the orchestrator is enabled in the global configuration
 * and a workflow is attached, the workflow runs next, or on the test path it is only checked.
 * Every action gets the same argument values.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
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
	private Logger logger = Logger.getLogger(ActionProfile.class);
	private Long id;
	private String name;
	private int notificationStart;
	private int notificationEnd;
	/**
	 * The getters return these live sets, so changes made by callers show up in later runs.
	 */
	private Set<Action> actions = new HashSet<Action>();
	private Set<ActionArgumentValue> argumentValues = new HashSet<ActionArgumentValue>();
	private VmoAction vmoAction;
	/**
	 * Holds the vmo_action_id column value; the run path and the test path read only vmoAction,
	 * never this id.
	 */
	private Long vmoActionId;
	public ActionProfile() {
	}

	public ActionProfile(String name, int notificationStart,
			int notificationEnd) {
		this.name = name;
		this.notificationStart = notificationStart;
		this.notificationEnd = notificationEnd;

	}

	public Set<Action> getActions() {
		return actions;
	}

	public void setActions(Set<Action> actions) {
		this.actions = actions;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNotificationEnd() {
		return notificationEnd;
	}

	public void setNotificationEnd(int notificationEnd) {
		this.notificationEnd = notificationEnd;
	}

	public int getNotificationStart() {
		return notificationStart;
	}

	public void setNotificationStart(int notificationStart) {
		this.notificationStart = notificationStart;
	}

	/**
	 * Copies host and check details from the instance and its current status into a
	 * NotificationInfo and runs the normal path; fullState and state both get the same state
	 * string.
	 */
	public synchronized void execute(ErdcInstanceWrapper instance,
			NotificationStatus type, ErdcCurrentStatus current) {
		NotificationInfo info = new NotificationInfo();
		info.setDisplayName(instance.getHostDisplayName());
		info.setInstanceName(instance.getName());
		info.setHostname(instance.getHostname());
		info.setHostId(instance.getHostId());
		info.setHostStatus(instance.getHostStatus());
		info.setNotificationType(type);
		info.setLastCheck(current.getLastCheck());
		info.setMonitorOutput(current.getCurrentOutput());
		info.setFullState(current.getStateString());
		info.setState(current.getStateString());
		execute(info);
	}

	/**
	 * On this test path the actions still run for real, but the workflow is only checked for a
	 * connection and for existence.
	 */
	public String executeWithoutRunningVmo (NotificationInfo nInfo) {
		String result = runActions(nInfo);
		if (orchestratorEnabled() && hasVmoAction()) {
			result+= testVmoAction (nInfo);
		}
		return result;
	}
	
	/**
	 * If the connection test throws, a single error line is returned. If the test returns false or
	 * the workflow list is null, the success line is skipped but the existence check still runs.
	 */
	private String testVmoAction(NotificationInfo nInfo) {
		VmwareOrchestrator vmo = new VmwareOrchestrator ();
		String result="";
		try {
			if (vmo.testConnection() && vmo.getWorkflowList() != null) {
			result+= "- Connection to VMware vCenter Orchestrator Server was successful\n";
			}
		} catch (Exception e) {
			String msg = "Unable to connect to connect to VMware vCenter Orchestrator Server";
			logger.error(msg);
			return "- ERROR: " + msg;
		}
		if (!vmo.validateWorkflowExists (vmoAction)) {
			result+="- ERROR: Workflow '" + vmoAction.getWorkflowName() +"' does not exist";
		}
		else {
			result+="- Workflow '" + vmoAction.getWorkflowName() +"' exists\n";
		}
		
		return result;
	}

	public String execute(NotificationInfo information) {
		String actionResult = runActions(information);
		if (orchestratorEnabled() && hasVmoAction()) {
				actionResult += executeVmoAction(information);
		} 
		return actionResult; 
	}
	
	/**
	 * For workflow W with one input host set to web1, the result is "- Executed workflow: W -
	 * Workflow inputs\n-- host = web1\n".
	 */
	private String executeVmoAction(NotificationInfo information) {
		VmwareOrchestrator vmo = new VmwareOrchestrator ();
		vmo.runAction (vmoAction, information);
		String result = "- Executed workflow: " + vmoAction.getWorkflowName() + " - ";
		result += "Workflow inputs\n";
		for (VmoActionInput input : vmoAction.getActionInputs()) {
			result += "-- " + input.getName() + " = " + input.getValue() + "\n";
		}
		return result;
		
	}

	/**
	 * Actions run in HashSet order, which is not fixed, and with no actions the report holds only
	 * the header line.
	 */
	private String runActions(NotificationInfo information) {
		String result = "Action Profile tested.\n";
		for (Action action : actions) {
			result+= runAction(action, information);
		}
		return result;
	}

	private boolean orchestratorEnabled()  {
		return (Uptime.getConfiguration().getOrchestratorConfig().isEnabled());
	}
	/**
	 * A new parameter map is built for each action, so one action's parameters do not carry over
	 * to the next. Checked exceptions from class lookup, instantiation or run are logged and
	 * rethrown wrapped. Runtime exceptions pass through unchanged, and in either case the
	 * remaining actions in runActions do not run.
	 */
	private synchronized String runAction(Action action, NotificationInfo information) {
		String classToRun = action.getClassToRun();
		logger.info("Running a " + classToRun + " action");
		try {

			// Profile argument values go in first and the notification details after them.
			ActionParameters argstable = getArgumentsAsMap();
			populateArguments(information, argstable);
			// the action's class is configured by name and instantiated reflectively
			BaseAction act = (BaseAction) Class.forName(classToRun)
					.newInstance();
			act.setParameters(argstable);
			act.run();

			ErdcRunResult result = act.getResults();
			// A warning or critical result is only logged, and its message is still returned as an
			// ordinary report line.
			if (result.isWarnOrCrit()) {
				String error = "**** Error occurred attempting to execute a recovery action";
				logger.error(error);
			}
			return "-" + result.getMessage() + "\n";
		} catch (RuntimeException rte) {
			throw rte;
		} catch (Exception e) {
			logger.error("Unknown exception: " + e,e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Each getName call loads its argument row with a null session, so every run repeats one
	 * lookup per argument value.
	 */
	private ActionParameters getArgumentsAsMap() {
		ActionParameters args = new ActionParameters();

		for (ActionArgumentValue value : argumentValues) {
			args.put(value.getName(), value.getValue());
		}
		return args;
	}

	/**
	 * Missing text fields become N/A, except host status, which becomes an empty string.
	 */
	private void populateArguments(NotificationInfo ninfo,
			ActionParameters argstable) {
		String targetHostname = formatNullString(ninfo.getHostname());
		argstable.putHostname(targetHostname);
		argstable.putDateTime(formatDateTime(ninfo));
		argstable.putNotificationStatus(ninfo.getNotificationType());

		String hostStatus = ninfo.getHostStatus();
		if (hostStatus == null)
			hostStatus = "";
		argstable.putHostStatus(hostStatus);
		argstable.putServiceName(formatNullString(ninfo.getInstanceName()));
		argstable.putServiceState(formatNullString(ninfo.getState()));
		argstable.putOutput(formatNullString(ninfo.getMonitorOutput()));
	}

	private String formatNullString(String unformatted) {
		String formatted = unformatted;
		if (unformatted == null)
			formatted = "N/A";
		return formatted;
	}

	private String formatDateTime(NotificationInfo ninfo) {
		ReportDateFormatter dateFormatter = new ReportDateFormatter();
		Calendar lastCheck = ninfo.getLastCheck();
		String dateTime = dateFormatter.calendarToFormattedString(lastCheck);

		return dateTime;
	}

	public void addAction(Action action) {
		actions.add(action);
	}

	public void addArgumentValue(ActionArgumentValue value) {
		argumentValues.add(value);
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
	 * Expects "workflowId:workflowName", and the split limit of 2 keeps later colons in the name,
	 * so "wf1:Restart:Web" gives id wf1 and name Restart:Web. A string with no colon makes
	 * parts[1] throw ArrayIndexOutOfBoundsException after vmoAction has already been replaced.
	 */
	public void addVmoAction(String vmoAction) {
		this.vmoAction = new VmoAction();
		String[] parts = vmoAction.split(":",2);
		this.vmoAction.setWorkflowId(parts[0]);
		this.vmoAction.setWorkflowName(parts[1]);
	}

	public Long getVmoActionId() {
		return vmoActionId;
	}

	public void setVmoActionId(Long vmoActionId) {
		this.vmoActionId = vmoActionId;
	}
	
	private boolean hasVmoAction() {
		return (vmoAction != null);
	}
}
