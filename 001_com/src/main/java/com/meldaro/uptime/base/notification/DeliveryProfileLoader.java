/*
 * Loads one delivery profile row by id within a session; setId must be called first, and no
 * further population is done.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class DeliveryProfileLoader {

	private Long id;

	public DeliveryProfile load(Session session) {
		final InstanceLoader<DeliveryProfile> loader = new InstanceLoader<DeliveryProfile>(new DeliveryProfileMetaData());
		loader.setConnectorFromSession(session);
		loader.setId(id);
		return loader.execute();
	}
	
	public void setId(Long id) {
		this.id = id;
	}
}
