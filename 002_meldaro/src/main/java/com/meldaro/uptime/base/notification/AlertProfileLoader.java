/*
 * Loads one alert profile by the id given to setId before load. It then completes the profile with
 * AlertProfilePopulator, which clears and refills its delivery profiles and notification groups on
 * the same session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class AlertProfileLoader extends Loader<AlertProfile>
{
	private Long id;

	@Override
	public AlertProfile load(Session session)
	{
		InstanceLoader<AlertProfile> loader = new InstanceLoader<AlertProfile>(new AlertProfileTable());
		loader.setConnectorFromSession(session);
		loader.setId(id);

		AlertProfile alertProfile = loader.execute();

		AlertProfilePopulator populator = new AlertProfilePopulator();
		populator.setSession(session);
		populator.populate(alertProfile);

		return alertProfile;
	}

	public void setId(Long id)
	{
		this.id = id;
	}
}
