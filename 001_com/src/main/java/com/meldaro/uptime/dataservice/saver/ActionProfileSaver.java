/*
 * Turns request parameters into an ActionProfile and writes it through ActionProfileSaverDeleter.
 * populate must run before save or delete: it builds or reloads the profile, then collects the
 * non-empty argument values and the action names they imply. save resolves those actions and
 * arguments by name in the given session, hands the profile to ActionProfileSaverDeleter, and
 * records the saved id as the row that getLastResult returns.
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
import java.util.List;
import java.util.Set;

public class ActionProfileSaver extends DataServiceSaver {
	private ActionProfile profile;
    private List<ActionArgumentValue> arguments;
	private List<Action> actions;
	/**
	 * Holds the action names already queued. Since both "windowshost" (index 2) and "wmihost"
	 * (index 16) map to "Windows Service", that action is added only once.
	 */
	private Set<String> uniqueActions = new HashSet<String>();
    private KeyValuePair<String, String> lastMessage;
	private Long savedId;
	
	/**
	 * parameterNames, argumentNames and actionNames are parallel arrays of 20 entries, all indexed
	 * by the same i. Entry i names the request parameter, the argument looked up by name, and, if
	 * not null, the action that argument implies. For example, index 0 maps "logFile" to "Log
	 * File:" and "Log to File", while index 3 maps "agentport" to "Agent Port:" and no action. A
	 * change to one array must keep the other two aligned.
	 */
	public static final String[] parameterNames = { "logFile", "script", "windowshost", "agentport", "service_name", "service_action", "agentpassword",
	        "snmpHost", "snmpPort", "snmpCommunity", "snmpOid", "agent_use_ssl", "splunkHostname", "splunkLoggingPort", "splunkSsl", "connectiontype", "wmihost", "wmidomain", "wmiusername", "wmipassword"};
	public static final String[] argumentNames = { "Log File:", "Recovery Script:", "Windows Host:", "Agent Port:", "Windows Service:", "Action:", "up.time Agent Password:",
	        "SNMP Trap Host:", "SNMP Trap Port:", "SNMP Trap Community:", "SNMP Trap OID (optional):", "use-ssl", "Splunk Host Name:", "Logging Port:", "Use SSL:", "connectionType", "wmi-host", "wmi-domain", "wmi-username", "wmi-password" };
	private static final String[] actionNames = { "Log to File", "Recovery Script", 
		"Windows Service", null, null, null,null,  
		"SNMP Trap", null, null, null, null,
		"Log to Splunk", null, null, null,
		"Windows Service", null, null, null };

    @Override
    public void populate(Parameters commandParms) {
		profile = new ActionProfile();
		Long id = getId(commandParms);
		profile.setId(id);
		// With an id, the stored profile replaces the fresh one, and its actions and argument
		// values are cleared. The request's values then replace the old ones instead of being
		// merged with them.
		if (id != null) {
			ActionProfileLoader loader = new ActionProfileLoader();
			loader.setId(id);
			profile = loader.load();
			profile.getActions().clear();
			profile.getArgumentValues().clear();
		}
		
		populateVmoActionProperties(profile, commandParms);
		populateBasicProperties(commandParms);
		populateArguments(commandParms);
    }
    
    private void populateVmoActionProperties(ActionProfile profile, Parameters commandParms) {
		VmoActionProfilePopulator populator = new VmoActionProfilePopulator();
		populator.populate(profile, commandParms);
	}

	private void populateBasicProperties(Parameters commandParms) {
		String profileName = commandParms.get("action_profile_name");
		profile.setName(profileName);
		
		profile.setNotificationStart(commandParms.getInt("notification_start"));
		profile.setNotificationEnd(commandParms.getInt("notification_end"));
	}

	/**
	 * @return the profile
	 */
	public ActionProfile getProfile() {
		return profile;
	}

		
	/**
	 * @return the arguments
	 */
	public List<ActionArgumentValue> getArguments() {
		return arguments;
	}

	private void populateArguments(Parameters commandParms) {
		arguments = new ArrayList<ActionArgumentValue>();
		// Both lists are rebuilt on every populate, so leftovers from an earlier call are dropped.
		actions = new ArrayList<Action>();
		
		for (int i = 0; i < parameterNames.length; i++) {
		    String parameterName = parameterNames[i];
		    String parameterValue = commandParms.get(parameterName);
		    // The index is passed on rather than the name, because the argument name and the
		    // action name are read from the other arrays at that same index.
		    addNonEmptyArgument(parameterValue, i);
		}
		
	}

	private void addNonEmptyArgument(String parameterValue, int i) {
		// A null value, or one that is empty after trimming, adds neither an argument nor an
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
		// This lookup runs without a session. loadArguments later looks the argument up again by
		// name inside the save session and replaces it.
		ActionArgument argument = loader.load();
		// An action is queued only when the parameter at the action's own index is non-empty. For
		// example, "snmpPort" (index 8) alone adds no "SNMP Trap" action; only "snmpHost" (index
		// 7) does.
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
		// Only the name is set here. loadActions swaps it for the stored Action during save.
		action.setName(actionName);
		actions.add(action);
	}
	

	@Override
	public void delete(Session session) {
        ActionProfileSaverDeleter deleter = new ActionProfileSaverDeleter();
        // The profile comes from populate, so populate must have run first or the deleter receives
        // null.
        deleter.setActionProfile(profile);
        deleter.setSession(session);
        deleter.delete();
    }

	@Override
    public void save(Session session) {
		// Both loads must finish before saver.save, because ActionProfileSaverDeleter builds the
		// membership and argument rows from the profile's action and argument sets filled here.
		loadActions(session);
		loadArguments(session);
        ActionProfileSaverDeleter saver = new ActionProfileSaverDeleter();
        saver.setSession(session);
        saver.setActionProfile(profile);
        saver.save();
		savedId = profile.getId();
        // The id read after the save is the one reported by getLastResult under the key
        // "saved_id".
        setMessage("saved_id", savedId.toString());
	}

    private void setMessage(String key, String value) {
        lastMessage = new KeyValuePair<String, String>();
        lastMessage.setKey(key);
        lastMessage.setValue(value);
    }

    @Override
    public DataServiceResultSet getLastResult() {
        // No message exists until a save has completed, since delete sets none. In that case the
        // parent's result is returned.
        if (lastMessage == null) {
            return super.getLastResult();
        }
        
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // The result is a single row holding the one key/value pair.
        result.makeNewRow();
        result.setValue(lastMessage.getKey(), lastMessage.getValue());
        return result;
    }

	private void loadActions(Session session) {
		ActionByNameLoader loader = new ActionByNameLoader();
		// One loader is reused for every name. Each resolved Action, rather than the name-only
		// placeholder, is added to the profile, so its id is available for the membership rows.
		for (Action action : actions) {
			loader.setName(action.getName());
			Action loadedAction = loader.load(session);
			profile.addAction(loadedAction);
		}
	}

	private void loadArguments(Session session) {
		ActionArgumentByNameLoader loader = new ActionArgumentByNameLoader();
		for (ActionArgumentValue value : arguments) {
			loader.setName(value.getName(session));
			ActionArgument argument = loader.load(session);
			value.setArgument(argument);
			// Each value is added to the profile only after its argument has been resolved in this
			// session.
			profile.addArgumentValue(value);
		}
	}

	/**
	 * @return the savedId
	 */
	public Long getSavedId() {
		return savedId;
	}


	
}
