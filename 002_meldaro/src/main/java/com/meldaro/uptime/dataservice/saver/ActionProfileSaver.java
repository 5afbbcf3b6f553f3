/*
 * Turns request parameters into an action profile and then persists or deletes it. populate starts
 * either a new profile or one loaded by id with its actions and argument values cleared, applies
 * the VMO and basic properties, and then walks three index-aligned arrays. For each non-empty
 * parameter it collects an argument value and the distinct action that index implies. save looks
 * every action and argument up again by name in the given session, attaches them, and hands the
 * profile to ActionProfileSaverDeleter; the resulting id is then reported as "saved_id" through
 * getLastResult. populate must run before save or delete.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentByNameLoader;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionByNameLoader;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ActionProfileSaver extends DataServiceSaver {
    private ActionProfile profile;
    private List<ActionArgumentValue> arguments;
    private List<Action> actions;
    /**
     * Each action name is added once even when several parameters imply it: windowshost and
     * connectiontype both map to "Windows Service". The set is never reset.
     */
    private final Set<String> uniqueActions = new HashSet<String>();
    /**
     * Set only by save; while it is null, getLastResult falls back to the superclass result.
     */
    private KeyValuePair<String, String> lastMessage;
    private Long savedId;

    /**
     * parameterNames, argumentNames and actionNames are parallel: index i holds the request
     * parameter, the argument name to load, and the action it implies. For example, index 7 maps
     * snmpHost to "SNMP Trap Host:" and to "SNMP Trap". All three must keep the same length and
     * order.
     */
    private static final String[] parameterNames = {
            "logFile", "script", "windowshost", "agentport", "service_name", "service_action",
            "agentpassword", "snmpHost", "snmpPort", "snmpCommunity", "snmpOid", "agent_use_ssl",
            "splunkHostname", "splunkLoggingPort", "splunkSsl", "connectiontype", "wmihost",
            "wmidomain", "wmiusername", "wmipassword"
    };

    private static final String[] argumentNames = {
            "Log File:", "Recovery Script:", "Windows Host:", "Agent Port:", "Windows Service:",
            "Action:", "up.time Agent Password:", "SNMP Trap Host:", "SNMP Trap Port:",
            "SNMP Trap Community:", "SNMP Trap OID (optional):", "use-ssl",
            "Splunk Host Name:", "Logging Port:", "Use SSL:", "connectionType", "wmi-host",
            "wmi-domain", "wmi-username", "wmi-password"
    };
    /**
     * A null entry means that parameter adds no action of its own, so snmpPort with no snmpHost
     * yields an argument but no SNMP Trap action.
     */
    private static final String[] actionNames = {
            "Log to File", "Recovery Script", "Windows Service", null, null, null,
            null, "SNMP Trap", null, null, null, null, "Log to Splunk",
            null, null, null, "Windows Service", null, null, null
    };

    public static String[] getArgumentNames() {
        // Returns a clone, so callers cannot alter the static array.
        return argumentNames.clone();
    }

    public static String[] getparameterNames() {
        return parameterNames.clone();
    }

    @Override
    public void populate(Parameters commandParms) {
        this.profile = new ActionProfile();
        Long id = getId(commandParms);
        profile.setId(id);
        if (id != null) {
            ActionProfileLoader loader = new ActionProfileLoader();
            loader.setId(id);
            // The loaded profile replaces the fresh one. Its actions and argument values are
            // cleared because save rebuilds them from this request's parameters.
            profile = loader.load();
            profile.getActions().clear();
            profile.getArgumentValues().clear();
        }
        // Runs after the optional load, so the VMO properties land on the profile that will be
        // saved.
        populateVmoActionProperties(profile, commandParms);
        populateBasicProperties(commandParms);
        populateArguments(commandParms);
    }

    private void populateVmoActionProperties(ActionProfile profile, Parameters commandParms) {
        VmoActionProfilePopulator populator = new VmoActionProfilePopulator();
        populator.populate(profile, commandParms);
    }

    private void populateBasicProperties(Parameters commandParms) {
        // get basic properties
        String profileName = commandParms.get("action_profile_name");
        profile.setName(profileName);
        profile.setNotificationStart(commandParms.getInt("notification_start"));
        profile.setNotificationEnd(commandParms.getInt("notification_end"));
    }

    public ActionProfile getProfile() {
        return profile;
    }

    public List<ActionArgumentValue> getArguments() {
        return arguments;
    }

    private void populateArguments(Parameters commandParms) {
        // Both lists are rebuilt on every populate call.
        arguments = new ArrayList<ActionArgumentValue>();
        actions = new ArrayList<Action>();
        for (int i = 0; i < parameterNames.length; i++) {
            String parameterName = parameterNames[i];
            String parameterValue = commandParms.get(parameterName);
            addNonEmptyArgument(parameterValue, i);
        }
    }

    private void addNonEmptyArgument(String parameterValue, int i) {
        // Null or whitespace-only values are skipped: "  " produces neither an argument nor an
        // action.
        if (!isValueEmpty(parameterValue)) {
            ActionArgumentValue value = getArgumentValue(i);
            value.setValue(parameterValue);
            arguments.add(value);
        }
    }

    private ActionArgumentValue getArgumentValue(int i) {
        ActionArgumentValue value = new ActionArgumentValue();
        value.setArgument(getArgument(i));
        return value;
    }

    private ActionArgument getArgument(int i) {
        String argumentName = argumentNames[i];
        ActionArgumentByNameLoader loader = new ActionArgumentByNameLoader();
        loader.setName(argumentName);
        // Loaded without a session here; save looks the argument up again by name within its
        // session.
        ActionArgument argument = loader.load();
        // An action is added here as a side effect, so only parameters with a value contribute
        // actions.
        addActionIfNeeded(i);
        return argument;
    }

    private void addActionIfNeeded(int i) {
        String actionName = actionNames[i];
        if (actionName != null && !uniqueActions.contains(actionName)) {
            uniqueActions.add(actionName);
            addAction(actionName);
        }
    }

    private boolean isValueEmpty(String parameterValue) {
        return parameterValue == null || "".equals(parameterValue.trim());
    }

    private void addAction(String actionName) {
        Action action = new Action();
        action.setName(actionName);
        actions.add(action);
    }

    public List<Action> getActions() {
        return actions;
    }

    @Override
    public void delete(Session session) {
        ActionProfileSaverDeleter deleter = new ActionProfileSaverDeleter();
        deleter.setActionProfile(profile);
        deleter.setSession(session);
        deleter.delete();
    }

    @Override
    public void save(Session session) {
        // Actions and arguments are resolved before the profile is handed to the saver; this uses
        // the lists built by populate.
        loadActions(session);
        loadArguments(session);
        ActionProfileSaverDeleter saver = new ActionProfileSaverDeleter();
        saver.setSession(session);
        saver.setActionProfile(profile);
        saver.save();
        savedId = profile.getId();
        // The key "saved_id" with the profile's id becomes the single row returned by
        // getLastResult.
        setMessage("saved_id", savedId.toString());
    }

    private void setMessage(String key, String value) {
        lastMessage = new KeyValuePair<String, String>();
        lastMessage.setKey(key);
        lastMessage.setValue(value);
    }

    @Override
    public DataServiceResultSet getLastResult() {
        if (lastMessage == null) {
            return super.getLastResult();
        } else {
            BasicDataServiceResultSet result = new BasicDataServiceResultSet();
            result.makeNewRow();
            result.setValue(lastMessage.getKey(), lastMessage.getValue());
            return result;
        }
    }

    private void loadActions(Session session) {
        ActionByNameLoader loader = new ActionByNameLoader();
        // Each collected action carries only a name; it is replaced by the action of that name
        // loaded in the session and added to the profile.
        for (Iterator<Action> iterator = actions.iterator(); iterator.hasNext(); ) {
            Action action = iterator.next();
            loader.setName(action.getName());
            Action loadedAction = loader.load(session);
            profile.addAction(loadedAction);
        }
    }

    private void loadArguments(Session session) {
        ActionArgumentByNameLoader loader = new ActionArgumentByNameLoader();
        for (Iterator<ActionArgumentValue> iterator = arguments.iterator(); iterator.hasNext(); ) {
            ActionArgumentValue value = iterator.next();
            // Each argument is looked up again in the session by the name its value reports, then
            // both are attached to the profile.
            loader.setName(value.getName(session));
            ActionArgument argument = loader.load(session);
            value.setArgument(argument);
            profile.addArgumentValue(value);

        }

    }

    public Long getSavedId() {
        return savedId;
    }

    @Override
    public String getName() {
        return "ACTION_PROFILE";
    }
}
