/*
 * Loads every alert-profile row, then fills each profile's delivery profiles and notification
 * groups.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class AlertProfileListLoader extends Loader<List<AlertProfile>> {

	@Override
	public List<AlertProfile> load(Session session) {
		final InstanceListLoader<AlertProfile> listLoader = new InstanceListLoader<AlertProfile>(new AlertProfileMetaData());
		listLoader.setConnectorFromSession(session);
		List<AlertProfile> list = listLoader.execute();
		populate(session, list);
		return list;
	}
	
	private void populate(Session session, List<AlertProfile> list) {
		// One populator, bound to the caller's session, is reused for every profile, so all
		// lookups share that session.
		AlertProfilePopulator populator = new AlertProfilePopulator();
		populator.setSession(session);
		
		for (AlertProfile alertProfile : list) {
			populator.populate(alertProfile);
		}
	}
}
