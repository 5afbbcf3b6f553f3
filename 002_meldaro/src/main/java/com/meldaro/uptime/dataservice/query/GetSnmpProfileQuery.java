/*
 * Builds one JSON object describing a host: its details and custom fields, its parent group and
 * the groups it could move to, and the polling interval of its performance ERDC. It also includes
 * the host's SNMP settings and the netflow flags. The query id serves as the host id, as the id
 * given to SnmpSettingsLoader and as the entity id for possible parent groups. The per-host
 * netflow check uses the host's own host id instead. Each helper runs its own loader against the
 * shared session.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.netflow.IsNetFlowEnabledLoader;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.simple.PossibleParentGroupsLoader;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettingsLoader;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSnmpProfileQuery extends JsonQuery {

	@Override
	public JsonResultData getJsonData() throws JSONException {
		UptimeHost host = getUptimeHost();
		
		JSONObject result = new JSONObject();
		result.put("display_name", host.getDisplayName());
		result.put("hostname", host.getHostname());
		// Optional text goes through formatNullToEmptyString because org.json's JSONObject.put
		// removes the key when given null, so the key would be missing rather than empty.
		result.put("description", formatNullToEmptyString(host.getDescription()));
		result.put("parent_group", getParentGroup(host.getEntityGroupId()));
		result.put("possible_parent_groups", getPossibleParentGroups());
		result.put("custom_field_1", formatNullToEmptyString(host.getCustom1()));
		result.put("custom_field_2", formatNullToEmptyString(host.getCustom2()));
		result.put("custom_field_3", formatNullToEmptyString(host.getCustom3()));
		result.put("custom_field_4", formatNullToEmptyString(host.getCustom4()));
		result.put("monitored", host.isMonitored());
		// The sub type is sent as its enum constant name.
		result.put("entity_sub_type", host.getSubType().name());
		result.put("performance_data_polling_interval", getPpgCheckInterval(host));
		
		SnmpSettings snmpSettings = getSnmpSettings();
		result.put("version", snmpSettings.getVersionString());
		result.put("port", snmpSettings.getPort());
		result.put("read_community", formatNullToEmptyString(snmpSettings.getReadCommunity()));
		result.put("auth_username", formatNullToEmptyString(snmpSettings.getAuthUsername()));
		result.put("auth_password", formatNullToEmptyString(snmpSettings.getAuthPassword()));
		result.put("auth_type", formatNullToEmptyString(snmpSettings.getAuthTypeString()));
		result.put("privacy_password", formatNullToEmptyString(snmpSettings.getPrivacyPassword()));
		result.put("privacy_type", formatNullToEmptyString(snmpSettings.getPrivacyTypeString()));
		result.put("use_global_snmp_credentials", snmpSettings.isUseGlobalSettings());
		// A credential counts as set whenever the global SNMP connection object exists; its
		// contents are not checked.
		result.put("is_global_credential_set", isGlobalCredentialSet());
		// netflow_available reflects the configuration-wide switch, while netflow_enabled is the
		// per-host setting loaded from the database; the two are reported separately.
		result.put("netflow_available", isNetflowAvailable());
		result.put("netflow_enabled", isNetflowEnabled(host.getHostId()));
		
		return buildResults(result);
	}

	private boolean isNetflowAvailable() {
		NetFlow netFlow = Uptime.getConfiguration().getNetFlow();
		return netFlow.isEnabled();
	}
	
	private boolean isNetflowEnabled(Long entityId) {
		IsNetFlowEnabledLoader loader = new IsNetFlowEnabledLoader();
		loader.setEntityId(entityId);
		return loader.load(session);
	}

	private boolean isGlobalCredentialSet() {
		return Uptime.getGlobalSnmpConnection() != null;
	}

	private SnmpSettings getSnmpSettings() {
		SnmpSettingsLoader loader = new SnmpSettingsLoader(session);
		return loader.load(getId());
	}

	/**
	 * Takes the ERDC instance that PlatformPerformanceErdcByHostLoader returns for the host and
	 * reports its configured check interval in minutes via TimeInterval.asMinutes.
	 */
	private int getPpgCheckInterval(UptimeHost host) {
		PlatformPerformanceErdcByHostLoader loader = new PlatformPerformanceErdcByHostLoader();
		loader.setHost(host);
		ErdcInstance ppg = loader.load(session);
		TimeInterval checkInterval = ppg.getConfiguration().getCheckInterval();
		return checkInterval.asMinutes();
	}

	private String formatNullToEmptyString(String parameter) {
		if (parameter == null) {
			return "";
		}
		
		return parameter;
	}

	/**
	 * Each eligible group becomes an object with name and id, in the iteration order of the
	 * loader's collection.
	 */
	private JSONArray getPossibleParentGroups() {
		Collection<EntityGroup> eligibleGroups = loadPossibleGroupsFromDatabase();
		JSONArray possibleParentGroups = new JSONArray();
		for (EntityGroup entityGroup : eligibleGroups) {
			possibleParentGroups.put(toJson(entityGroup));
		}
		return possibleParentGroups;
	}

	private Collection<EntityGroup> loadPossibleGroupsFromDatabase() {
		PossibleParentGroupsLoader loader = new PossibleParentGroupsLoader();
		loader.setEntityId(getId());
		loader.setUserId(getUserId());
		// The candidates depend on both the entity and the requesting user from getUserId.
		return loader.load(session);
	}

	/**
	 * Loads the host's current group by its entity group id and gives it the same name and id
	 * shape as each candidate entry.
	 */
	private JSONObject getParentGroup(Long entityGroupId) {
		InstanceLoader<EntityGroup> loader = new InstanceLoader<EntityGroup>(new EntityGroupTable());
		loader.setId(entityGroupId);
		EntityGroup parentGroup = loader.execute(session);
		return toJson(parentGroup);
	}

	private JSONObject toJson(EntityGroup parentGroup) {
		JSONObject parentGroupResult = new JSONObject();
		parentGroupResult.put("name", parentGroup.getName());
		parentGroupResult.put("id", parentGroup.getId());
		return parentGroupResult;
	}
	
	private UptimeHost getUptimeHost() {
		UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
		loader.setId(getId());
		return loader.load(session);
	}

	@Override
	public String getName() {
		return "GET_SNMP_PROFILE";
	}
}
