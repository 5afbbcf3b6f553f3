/*
 * Looks up one AlertProfile by name through the alert_profile metadata. It then fills in the
 * profile's delivery profiles and notification groups with AlertProfilePopulator on the same
 * session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class AlertProfileByNameLoader extends ByNameLoader<AlertProfile>
{
	public AlertProfileByNameLoader()
	{
		super(new AlertProfileTable());
	}

	@Override
	protected void populateObject(Session session, AlertProfile object)
	{
		AlertProfilePopulator populator = new AlertProfilePopulator();
		populator.setSession(session);
		populator.populate(object);
	}
}
