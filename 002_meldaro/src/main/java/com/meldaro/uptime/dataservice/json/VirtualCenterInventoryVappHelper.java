/*
 * Summarises the virtual apps under a datacenter as JSON: a total and a count per power bucket.
 * The bucketing happens here: initJsonField seeds four keys at zero, then determinePowerState maps
 * each app's state onto one of them and incrementJsonField bumps it.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualAppPowerState;
import com.meldaro.uptime.vmware.filter.LicensedByTypeFilter;

import java.util.Collection;

import org.json.JSONObject;

public class VirtualCenterInventoryVappHelper {

	public JSONObject getVappsInfo(Datacenter datacenter) {
		JSONObject vAppInfo = new JSONObject();

		Collection<VirtualApp> virtualApps = getDescendantVirtualApps(datacenter);

		vAppInfo.put("total", virtualApps.size());
		vAppInfo.put("power", getPowerInfo(virtualApps));

		return vAppInfo;
	}

	/**
	 * Descendants pass through LicensedByTypeFilter for VirtualApp, so total counts only what that
	 * filter accepts.
	 */
	private Collection<VirtualApp> getDescendantVirtualApps(Datacenter datacenter) {
		LicensedByTypeFilter<VirtualApp> filter = new LicensedByTypeFilter<>(VirtualApp.class);

		return datacenter.getDescendants(filter);
	}

	private JSONObject getPowerInfo(Collection<VirtualApp> virtualApps) {
		JSONObject powerInfo = initJsonField();

		for (VirtualApp virtualApp : virtualApps) {
			VirtualAppConfiguration settings = virtualApp.getConfiguration();
			VirtualAppPowerState powerState = settings.getPowerState();

			determinePowerState(powerInfo, powerState);
		}
		return powerInfo;
	}

	/**
	 * Transitional states are folded into the state they lead to: Starting counts as powerOn and
	 * Stopping as powerOff, and any other value lands in unknown. Example: Started, Stopping,
	 * Suspended gives powerOn 1, powerOff 1, suspended 1, unknown 0.
	 */
	private void determinePowerState(JSONObject powerInfo, VirtualAppPowerState powerState) {
		switch (powerState) {
		case Started:
			incrementJsonField("powerOn", powerInfo);
			break;

		case Starting:
			incrementJsonField("powerOn", powerInfo);
			break;

		case Stopped:
			incrementJsonField("powerOff", powerInfo);
			break;

		case Stopping:
			incrementJsonField("powerOff", powerInfo);
			break;

		case Suspended:
			incrementJsonField("suspended", powerInfo);
			break;

		default:
			incrementJsonField("unknown", powerInfo);
			break;
		}
	}

	/**
	 * Relies on initJsonField having created the key, since getInt throws for an absent key.
	 */
	private void incrementJsonField(String key, JSONObject json) {
		int field = json.getInt(key);
		json.put(key, field + 1);
	}

	private JSONObject initJsonField() {
		JSONObject json = new JSONObject();
		json.put("powerOn", 0);
		json.put("powerOff", 0);
		json.put("suspended", 0);
		json.put("unknown", 0);
		return json;
	}
}
