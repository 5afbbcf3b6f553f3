/*
 * Loads one alert profile by id and populates its delivery profiles and notification groups within
 * the same session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class AlertProfileLoader extends Loader<AlertProfile> {

	/**
	 * Must be set through setId before load; the loader keeps the last id set, so a reused
	 * instance reloads that same id.
	 */
	private Long id;
	
	@Override
	public AlertProfile load(Session session) {
		final InstanceLoader<AlertProfile> loader = new InstanceLoader<AlertProfile>(new AlertProfileMetaData());
		loader.setConnectorFromSession(session);
		loader.setId(id);
		AlertProfile alertProfile = loader.execute();
		AlertProfilePopulator populator = new AlertProfilePopulator();
		populator.setSession(session);
		populator.populate(alertProfile);
		return alertProfile;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
}
