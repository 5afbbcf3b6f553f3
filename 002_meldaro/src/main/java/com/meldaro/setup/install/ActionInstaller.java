/*
 * Seeds the notification action catalog. install creates five actions with fixed ids 1 to 5, each
 * naming the plugin class that carries it out, saves them, and then saves the argument labels each
 * action accepts. Every save goes through the session stored by install, so the helpers work only
 * after install has set it. All actions are written before any argument, because each argument
 * carries its action's id.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentSaver;
import com.meldaro.uptime.base.notification.ActionSaver;
import com.meldaro.uptime.database.Session;

public class ActionInstaller extends Installer {
	/**
	 * Shared by the Windows Service action and by every argument that saveWindowsArgument saves,
	 * since that helper takes no Action parameter.
	 */
	private static final Long WindowsActionId = 3L;
    /**
     * Held only to pass to the savers; it is set at the start of install.
     */
    private Session session;

	@Override
	public void install(Session session){
		this.session = session;

		Action logFileAction = new Action("Log to File", "com.meldaro.uptime.plugins.LogFileAction");
		logFileAction.setId(1L);
		Action runScriptAction = new Action("Recovery Script", "com.meldaro.uptime.plugins.RunScriptAction");
		runScriptAction.setId(2L);
		Action restartWindowsServiceAction = new Action("Windows Service", "com.meldaro.uptime.plugins.RestartWindowsServiceAction");
		restartWindowsServiceAction.setId(WindowsActionId);
		Action snmpTrapAction = new Action("SNMP Trap", "com.meldaro.uptime.plugins.SNMPTrapAction");
		snmpTrapAction.setId(4L);
        Action logToSplunkAction = new Action("Log to Splunk", "com.meldaro.uptime.plugins.LogSplunkAction");
        logToSplunkAction.setId(5L);

		saveAction(logFileAction);
		saveAction(runScriptAction);
		saveAction(restartWindowsServiceAction);
		saveAction(snmpTrapAction);
        saveAction(logToSplunkAction);

		saveLogFileArguments(logFileAction);
		saveRecoveryScriptArguments(runScriptAction);
		saveRestartWindowsArguments();
		saveSnmpTrapArguments(snmpTrapAction);
        saveLogToSplunkArguments(logToSplunkAction);
    }

    /**
     * This action's arguments take ids 13 to 15, which sit between the SNMP ids and the later
     * Windows ids.
     */
    private void saveLogToSplunkArguments(Action logToSplunkAction) {
        ActionArgument hostnameArgument = new ActionArgument("Splunk Host Name:", logToSplunkAction.getId());
        hostnameArgument.setId(13L);
        saveArgument(hostnameArgument);

        ActionArgument loggingPortArgument = new ActionArgument("Logging Port:", logToSplunkAction.getId());
        loggingPortArgument.setId(14L);
        saveArgument(loggingPortArgument);

        ActionArgument useSslArgument = new ActionArgument("Use SSL:", logToSplunkAction.getId());
        useSslArgument.setId(15L);
        saveArgument(useSslArgument);
    }

    private void saveLogFileArguments(Action logFileAction) {
        ActionArgument logFileArgument = new ActionArgument("Log File:", logFileAction.getId());
		logFileArgument.setId(1L);
		saveArgument(logFileArgument);
	}

	private void saveRecoveryScriptArguments(Action runScriptAction) {
		ActionArgument recoveryScriptArgument = new ActionArgument("Recovery Script:", runScriptAction.getId());
		recoveryScriptArgument.setId(2L);
		saveArgument(recoveryScriptArgument);
	}

	private void saveSnmpTrapArguments(Action snmpTrapAction) {
		ActionArgument snmpTrapHostArgument = new ActionArgument("SNMP Trap Host:", snmpTrapAction.getId());
		snmpTrapHostArgument.setId(7L);
		saveArgument(snmpTrapHostArgument);

		ActionArgument snmpTrapPortArgument = new ActionArgument("SNMP Trap Port:", snmpTrapAction.getId());
		snmpTrapPortArgument.setId(8L);
		saveArgument(snmpTrapPortArgument);

		ActionArgument snmpTrapCommunityArgument = new ActionArgument("SNMP Trap Community:", snmpTrapAction.getId());
		snmpTrapCommunityArgument.setId(9L);
		saveArgument(snmpTrapCommunityArgument);

		ActionArgument snmpTrapOidArgument = new ActionArgument("SNMP Trap OID (optional):", snmpTrapAction.getId());
		snmpTrapOidArgument.setId(10L);
		saveArgument(snmpTrapOidArgument);
	}

	/**
	 * Argument ids across all actions run from 1 to 20 with no gaps or repeats: log file 1,
	 * recovery script 2, this action 3 to 6, 11, 12 and 16 to 20, SNMP 7 to 10, and the fifth
	 * action 13 to 15. A new argument needs an id that is not yet taken, such as 21.
	 */
	private void saveRestartWindowsArguments(){
		saveWindowsArgument("Windows Host:", 3);
		saveWindowsArgument("Windows Service:", 4);
		// Arguments are saved in the order of this list, not in id order, so Agent Port (11) is
		// written before the password (6).
		saveWindowsArgument("Action:", 5);
		saveWindowsArgument("Agent Port:", 11);
		saveWindowsArgument("up.time Agent Password:", 6);
		saveWindowsArgument("use-ssl", 12);
		saveWindowsArgument("connectionType", 16);
		saveWindowsArgument("wmi-host", 17);
		saveWindowsArgument("wmi-domain", 18);
		saveWindowsArgument("wmi-username", 19);
		saveWindowsArgument("wmi-password", 20);
	}

	/**
	 * The Integer id is converted with longValue for setId.
	 */
	private void saveWindowsArgument(String name, Integer argumentId) {
		ActionArgument winArgument = new ActionArgument(name, WindowsActionId);
		winArgument.setId(argumentId.longValue());
		saveArgument(winArgument);
	}

	/**
	 * Builds a fresh saver for each argument, so no saver state carries over between saves.
	 */
	private void saveArgument(ActionArgument actionArgument) {
		ActionArgumentSaver argumentSaver = new ActionArgumentSaver();
		argumentSaver.setActionArgument(actionArgument);
		argumentSaver.save(session);
	}

	/**
	 * Follows the same pattern as saveArgument, with one new ActionSaver per action.
	 */
	private void saveAction(Action action) {
		ActionSaver actionSaver = new ActionSaver();
		actionSaver.setAction(action);
		actionSaver.save(session);
	}
}
