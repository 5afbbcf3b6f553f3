/*
 * Loads one virtual center through the host table metadata and attaches its settings row, which is
 * found by using the same id as entity_id. Both reads run on the caller's session, the host first
 * and then the settings.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class VirtualCenterWithSettingsLoader extends Loader<VirtualCenter> {
	private Long virtualCenterId;

	@Override
	public VirtualCenter load(Session session) {
		VirtualCenter vc = getVirtualCenter(session);
		VirtualCenterSettings vcSettings = getVirtualCenterConfig(session);
		vc.setSettings(vcSettings);
		return vc;
	}

	public void setVirtualCenterId(Long vcId) {
		this.virtualCenterId = vcId;
	}

	private VirtualCenter getVirtualCenter(Session session) {
		InstanceLoader<VirtualCenter> virtualCenterLoader = new InstanceLoader<VirtualCenter>(new UptimeHostMetaData());
		virtualCenterLoader.setConnectorFromSession(session);
		// The same virtualCenterId serves as the host's primary key here and as the settings'
		// entity_id in getVirtualCenterConfig, so it must be set before load is called.
		virtualCenterLoader.setId(this.virtualCenterId);
		return virtualCenterLoader.execute();
	}

	private VirtualCenterSettings getVirtualCenterConfig(Session session) {
		VirtualCenterSettingsByEntityIdLoader vcSettingsLoader = new VirtualCenterSettingsByEntityIdLoader();
		vcSettingsLoader.setVirtualCenterId(this.virtualCenterId);
		return vcSettingsLoader.load(session);
	}
}
