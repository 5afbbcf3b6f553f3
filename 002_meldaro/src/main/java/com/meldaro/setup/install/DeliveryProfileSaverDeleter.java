/*
 * Persists or removes one delivery profile through the session given to setSession, which must be
 * called first. save writes through a saver bound to the alert delivery type table. delete hands
 * the profile to an instance deleter built from that session.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.notification.AlertDeliveryTypeTable;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class DeliveryProfileSaverDeleter {

	private Session session;

	public void setSession(Session session) {
		this.session = session;
	}

	public void save(DeliveryProfile profile) {
		// A new saver is built on every call, so no saver state carries over between saves.
		final InstanceSaver<DeliveryProfile> saver = new InstanceSaver<DeliveryProfile>(new AlertDeliveryTypeTable());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(profile);
		saver.execute();
	}

	public void delete(DeliveryProfile profile) {
		final InstanceDeleter<DeliveryProfile> deleter = new InstanceDeleter<DeliveryProfile>(session);
		deleter.delete(profile);
	}
}
