/*
 * Loads one DeliveryProfile by the id given to setId, reading alert_delivery_type on the caller's
 * session. AlertProfilePopulator reuses one instance and resets the id for each membership.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class DeliveryProfileLoader
{
	private Long id;

	public DeliveryProfile load(Session session)
	{
		InstanceLoader<DeliveryProfile> loader = new InstanceLoader<DeliveryProfile>(new AlertDeliveryTypeTable());
		loader.setConnectorFromSession(session);
		loader.setId(id);

		return loader.execute();
	}

	public void setId(Long id)
	{
		this.id = id;
	}
}
