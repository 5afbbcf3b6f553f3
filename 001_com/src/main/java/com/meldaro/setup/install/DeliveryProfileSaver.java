/*
 * Writes one delivery profile through a new InstanceSaver on each call, using a session that
 * setSession must supply first; AlertProfileInstaller makes one such saver for each profile it
 * stores.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.notification.DeliveryProfileMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class DeliveryProfileSaver {

	private Session session;

	public void setSession(Session session) {
		this.session = session;
	}

	public void save(DeliveryProfile profile) {
	    InstanceSaver<DeliveryProfile> saver = new InstanceSaver<DeliveryProfile>(new DeliveryProfileMetaData());
	    saver.setConnectorFromSession(session);
	    saver.setObjectToSave(profile);
	    saver.execute();
	}
}
