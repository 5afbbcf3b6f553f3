/*
 * After an element is saved, builds SNMP settings from the add-system parameters, binds them to
 * the saved host's id and stores them through the session. The id must be set before saving, so
 * the settings point at the new entity.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.SnmpSettings;

public class NetSnmpElementPostCreationAction implements PostCreationEntityActions {
	
	@Override
	public void execute(Session session, Parameters addSystemInput, UptimeHost newlySavedEntity) {

		SnmpSettings settings = SnmpSettings.createFromSnmpErdcParameters(addSystemInput);
		settings.setEntityId(newlySavedEntity.getHostId());
		InstanceSaverCollection.save(settings, session);
		
	}

}
