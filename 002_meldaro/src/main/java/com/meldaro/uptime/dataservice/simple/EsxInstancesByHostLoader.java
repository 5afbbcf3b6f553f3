/*
 * Returns the VMware instance configuration records for one host. It reads
 * EntityVmwareInstanceTable through a configuration item loader that is bound to the caller's
 * session and filtered by the host id. The host id must be set before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.EntityVmwareInstanceTable;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EsxInstancesByHostLoader extends Loader<List<EsxInstance>> {
	private Long hostId;

	@Override
	public List<EsxInstance> load(Session session) {
		ConfigurationDataItemByHostIdLoader<EsxInstance> loader = new ConfigurationDataItemByHostIdLoader<EsxInstance>(new EntityVmwareInstanceTable());
		loader.setConnectorFromSession(session);
		loader.setHostId(hostId);
		return loader.execute();
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

}
