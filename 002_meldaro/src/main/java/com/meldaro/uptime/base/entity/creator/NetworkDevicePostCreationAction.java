/*
 * After a network device is saved, builds SNMP settings from the network-device parameters, binds
 * them to the saved host's id and stores them through the session, in that order.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.SnmpSettings;

public class NetworkDevicePostCreationAction implements PostCreationEntityActions {

	@Override
	public void execute(Session session, Parameters addSystemInput, UptimeHost newlySavedEntity) {

		SnmpSettings settings = SnmpSettings.createFromErdcNetworkDevice(addSystemInput);
		settings.setEntityId(newlySavedEntity.getHostId());
		InstanceSaverCollection.save(settings, session);
		
	}

}
