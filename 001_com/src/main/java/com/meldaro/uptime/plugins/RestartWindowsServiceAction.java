/*
 * Runs a start, stop or restart of one Windows service and reports the outcome as a state and a
 * message. setParameters must run first. It reads the service name and the numeric action code,
 * maps the code to a ServiceAction, and chooses the WMI or agent transport from connectionType.
 * run then dispatches on the action to the transport's startService or stopService. Each branch
 * records a message with OK or CRIT state, which getResults wraps.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class RestartWindowsServiceAction extends BaseAction {

	private ActionParameters params;
	private String serviceName;
	private ServiceAction serviceActionToPreform;
	private WindowsServiceAction windowsServiceAction;

	private ErdcTransientState state;
	private String message;

	public enum ServiceAction {
		None(0), Start(1),Stop(2),Restart(3);
		
		private final int actionFlag;
		
		private ServiceAction(int flag) {
			this.actionFlag = flag;
		}
		
		/**
		 * Linear search over the constants; a code with no matching flag, such as 7, returns null.
		 */
		private static ServiceAction getActionForFlag(int actionFlag) {
			for (ServiceAction serviceAction : ServiceAction.values()) {
				if (serviceAction.actionFlag == actionFlag) {
					return serviceAction;
				}
			}
			return null;
		}
	}
	
	public void setParameters(ActionParameters params) {
		this.params = params;
		
		serviceName = params.get("Windows Service:");
		// The action code must parse as a decimal short, or the Short constructor throws
		// NumberFormatException; the short is widened to int for the flag lookup.
		Short actionCode = new Short(params.get("Action:"));
		serviceActionToPreform = ServiceAction.getActionForFlag(actionCode);
		
		windowsServiceAction = getWindowsServiceAction();
	}

	public void run() {
		doWork();
	}

	public void doWork() {
		// None matches no case, so message and state keep their previous values, which are null on
		// a fresh instance.
		switch (serviceActionToPreform) {
		case Start:
			boolean startedService = startService();
			if (startedService) setOkMessage("Started service (" + serviceName + ")");
			else setFailMessage("Error starting service (" + serviceName + ")");
			break;
		case Stop:
			boolean stoppedService = stopService();
			if (stoppedService) setOkMessage("Stopped service (" + serviceName + ")");
			else setFailMessage("Error stopping service (" + serviceName + ")");
			break;
		case Restart:
			restartService();
			break;
		}
	}

	private void setFailMessage(String errorMessage) {
		message = errorMessage;
		state = ErdcTransientState.CRIT;
	}

	private void setOkMessage(String okMessage) {
		message = okMessage;
		state = ErdcTransientState.OK;
	}

	private boolean startService() {
		return windowsServiceAction.startService(serviceName);
	}

	private boolean stopService() {
		return windowsServiceAction.stopService(serviceName);
	}

	/**
	 * A stop failure ends the restart at once. Start is tried only after a 60000 ms sleep, so a
	 * restart blocks the calling thread for at least a minute.
	 */
	private void restartService() {
		boolean stoppedService = stopService();
		if (!stoppedService) {
			setFailMessage("Error stopping service (" + serviceName + ")");
			return;
		}
		try {
			Thread.sleep(60000);
		} catch (InterruptedException e1) {
			setFailMessage("Could not wait for service to stop");
			return;
		}
		boolean startedService = startService();
		if (startedService) setOkMessage("Restarted service (" + serviceName + ")");
		else setFailMessage("Error restarting service (" + serviceName + ")");
	}

	private WindowsServiceAction getWindowsServiceAction() {
		if (isWmi(params)) 
			return new WindowsServiceActionWmi(params);
		return new WindowsServiceActionAgent(params);
	}

	private boolean isWmi(ActionParameters params) {
		// Only the exact lowercase value wmi selects WMI; any other value uses the agent.
		return params.get("connectionType").equals("wmi");
	}

	public ErdcRunResult getResults() {
		return new ErdcRunResult(state, message);
	}
}
