/*
 * Seeds five notification actions with fixed ids 1 to 5, each naming a plugin class, then stores
 * the labelled arguments of each action with fixed ids from 1 to 20. install keeps the session in
 * a field so that the saveAction and saveArgument helpers can use it, and those helpers only work
 * after install has set it. All actions are written before any argument, so each argument's action
 * id refers to an action already saved in this session. ActionProfileInstaller later looks up "Log
 * to File" and "Log File:" by name, so those labels must stay in step with it.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentSaver;
import com.meldaro.uptime.base.notification.ActionSaver;
import com.meldaro.uptime.database.Session;

public class ActionInstaller extends Installer {

    /**
     * The Windows Service action's id is kept as a field because saveWindowsArgument attaches each
     * of that action's eleven arguments to this value rather than to an action object.
     */
    private final Long WindowsActionId = 3L;

    private Session session;

    @Override
    public void install(Session session) {
        // Must be assigned before any save helper runs, since saveAction and saveArgument read
        // this field.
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
        saveRestartWindowsArguments(restartWindowsServiceAction);
        saveSnmpTrapArguments(snmpTrapAction);
        saveLogToSplunkArguments(logToSplunkAction);
    }

    /**
     * Splunk takes argument ids 13 to 15, after the Windows ids 11 and 12 and before 16 to 20. Ids
     * are unique across all actions but are not grouped per action.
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

    /**
     * The four SNMP trap arguments take ids 7 to 10, all tied to action id 4.
     */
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
     * Each argument is linked through WindowsActionId (3), the same id install gave this action.
     * Its ids are 3 to 6, 11, 12 and 16 to 20, interleaved with the other actions' ids, so a new
     * argument needs an id not used anywhere in this class.
     */
    private void saveRestartWindowsArguments(Action restartWindowsServiceAction) {
        saveWindowsArgument("Windows Host:", 3);
        saveWindowsArgument("Windows Service:", 4);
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
     * Widens the Integer id to long for setId; a null argumentId would throw a
     * NullPointerException on unboxing.
     */
    private void saveWindowsArgument(String name, Integer argumentId) {
        ActionArgument winArgument = new ActionArgument(name, WindowsActionId);
        winArgument.setId(argumentId.longValue());
        saveArgument(winArgument);
    }

    /**
     * Creates a fresh ActionArgumentSaver per argument and writes through the session field set in
     * install.
     */
    private void saveArgument(ActionArgument actionArgument) {
        ActionArgumentSaver argumentSaver = new ActionArgumentSaver();
        argumentSaver.setActionArgument(actionArgument);
        argumentSaver.save(session);
    }

    /**
     * Uses the same pattern as saveArgument: one new ActionSaver per action, written through the
     * session set in install.
     */
    private void saveAction(Action action) {
        ActionSaver actionSaver = new ActionSaver();
        actionSaver.setAction(action);
        actionSaver.save(session);
    }
}
