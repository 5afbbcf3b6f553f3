/*
 * Answers GET_VIRTUAL_CENTER_VSYNC_SETTINGS with a JSON object describing the discovery and sync
 * settings of one virtual center, chosen by the id request parameter. getJsonData reads the
 * settings object, then resolves each stored reference into display data: group ids into an id
 * plus full path, and profile id strings, parsed by MultiValueExtractor, into arrays of id and
 * name pairs loaded through InstanceLoader on the inherited session. The same id parameter is read
 * again by canResync to look up the entity's saved state. An empty profile list becomes a single
 * None entry, so each profile array has at least one element.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileTable;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileTable;
import com.meldaro.uptime.base.notification.NotificationProfile;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.powerstate.MultiValueExtractor;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCenterVsyncSettingsQuery extends JsonQuery {

	@Override
	public String getName() {
		return "GET_VIRTUAL_CENTER_VSYNC_SETTINGS";
	}

	@Override
	public JsonResultData getJsonData() throws JSONException {
		JSONObject result = new JSONObject();

		VirtualCenterSettings settings = getVirtualCenterSettings();
		result.put("syncDeletesPropagate", settings.isSyncDeletesPropagate());

		// The VM group and, further down, the host group both go through getDiscoveredVmGroup, so
		// each yields an object with id and path.
		result.put("discoveredVmGroup", getDiscoveredVmGroup(settings.getDiscoveredVMGroupId()));

		JSONArray discoveryVmNotifications = getAlertProfileNames(settings.getAlertProfileIdsForNewVms());
		result.put("discoveryVmNotifications", discoveryVmNotifications);

		JSONArray discoveryVmActions = getActionProfileNames(settings.getActionProfileIdsForNewVms());
		result.put("discoveryVmActions", discoveryVmActions);

		result.put("discoveredHostGroup", getDiscoveredVmGroup(settings.getDiscoveredHostsGroupId()));
		JSONArray discoveryHostNotifications = getAlertProfileNames(settings.getAlertProfileIdForNewHosts());
		result.put("discoveryHostNotifications", discoveryHostNotifications);

		JSONArray discoveryHostActions = getActionProfileNames(settings.getActionProfileIdForNewHosts());
		result.put("discoveryHostActions", discoveryHostActions);

		// Polling intervals are passed through unchanged from the settings.
		result.put("basicHostPpgPollInterval", settings.getBasicHostPerformancePollingInterval());
		result.put("advancedHostPpgPollInterval", settings.getAdvancedHostPerformancePollingInterval());

		result.put("canResync", canResync());

		return buildResults(result);
	}

	/**
	 * Loads the entity status for the id parameter and returns false when its saved state reports
	 * maintenance, true otherwise.
	 */
	private boolean canResync() {
		Parameters parameters = getParameters();
		Long entityId = parameters.getLong("id");
		ErdcSavedState entityState = getEntityState(entityId);
		return (!entityState.isMaintenance());
	}

	private ErdcSavedState getEntityState(Long entityId) {
		InstanceLoader<EntityStatus> loader = new InstanceLoader<>(new EntityStatusTable());
		loader.setId(entityId);
		EntityStatus entityStatus = loader.execute(session);
		return entityStatus.getState();
	}

	/**
	 * Parses the id string into longs; an empty result yields the None entry instead of an empty
	 * array.
	 */
	private JSONArray getActionProfileNames(String pipedActionProfileIds) {
		Collection<Long> actionProfileIds = getSetOfLongs(pipedActionProfileIds);

		if (actionProfileIds.isEmpty()) {
			return getNoActionOrAlert();

		}

		return getActionProfileJsonById(actionProfileIds);
	}

	/**
	 * One database load per id, in the order the collection yields them; an id appearing twice is
	 * loaded and emitted twice.
	 */
	private JSONArray getActionProfileJsonById(Collection<Long> actionProfileIds) {
		JSONArray discoveryActions = new JSONArray();
		for (Long id : actionProfileIds) {
			ActionProfile actionProfile = getActionProfileFrom(id);
			discoveryActions.put(createJsonFrom(actionProfile));
		}
		return discoveryActions;
	}

	private ActionProfile getActionProfileFrom(Long id) {
		InstanceLoader<ActionProfile> loader = new InstanceLoader<>(new ActionProfileTable());
		loader.setId(id);
		return loader.execute(session);
	}

	private Collection<Long> getSetOfLongs(String pipedIds) {
		MultiValueExtractor extractor = new MultiValueExtractor();
		return extractor.getListOfLongs(pipedIds);
	}

	private JSONArray getAlertProfileNames(String pipedAlertProfileIds) {
		Collection<Long> alertProfileIds = getSetOfLongs(pipedAlertProfileIds);

		if (alertProfileIds.isEmpty()) {
			return getNoActionOrAlert();
		}

		return getAlertProfileJsonById(alertProfileIds);
	}

	/**
	 * Fallback array shared by the alert and action paths: one object whose name is None and whose
	 * id is an empty string rather than a number.
	 */
	private JSONArray getNoActionOrAlert() {
		JSONObject noProfileJson = new JSONObject();
		noProfileJson.put("id", "");
		noProfileJson.put("name", "None");

		JSONArray discoveryNotifications = new JSONArray();
		discoveryNotifications.put(noProfileJson);
		return discoveryNotifications;
	}

	private JSONArray getAlertProfileJsonById(Collection<Long> alertProfileIds) {
		JSONArray discoveryNotifications = new JSONArray();
		for (Long id : alertProfileIds) {
			AlertProfile alertProfile = getAlertProfileFrom(id);
			discoveryNotifications.put(createJsonFrom(alertProfile));
		}
		return discoveryNotifications;
	}

	/**
	 * Takes the common NotificationProfile type, so both AlertProfile and ActionProfile results go
	 * through this one id and name mapping.
	 */
	private JSONObject createJsonFrom(NotificationProfile alertProfile) {
		JSONObject alertProfileJson = new JSONObject();
		alertProfileJson.put("id", alertProfile.getId());
		alertProfileJson.put("name", alertProfile.getName());
		return alertProfileJson;
	}

	private AlertProfile getAlertProfileFrom(Long id) {
		InstanceLoader<AlertProfile> loader = new InstanceLoader<>(new AlertProfileTable());
		loader.setId(id);
		return loader.execute(session);
	}

	/**
	 * Pairs the raw group id with the full ancestor path produced by
	 * EntityGroupNameFullPathLoader.
	 */
	private JSONObject getDiscoveredVmGroup(Long vmGroupId) {
		JSONObject discoveredVmGroup = new JSONObject();

		discoveredVmGroup.put("id", vmGroupId);
		discoveredVmGroup.put("path", getAncestorPathFrom(vmGroupId));

		return discoveredVmGroup;
	}

	private String getAncestorPathFrom(Long vmGroupId) {
		EntityGroupNameFullPathLoader loader = new EntityGroupNameFullPathLoader();
		loader.setEntityGroupId(vmGroupId);
		return loader.load(session);
	}

	/**
	 * Resolves the id request parameter to a VirtualCenter through the shared
	 * VirtualCenterCollection instance and returns its settings.
	 */
	private VirtualCenterSettings getVirtualCenterSettings() {
		Parameters userInputs = getParameters();
		Long entityId = userInputs.getLong("id");
		VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId);
		return virtualCenter.getSettings();
	}
}
