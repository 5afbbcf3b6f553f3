/*
 * Reads alert profiles with an InstanceListLoader over AlertProfileTable. It then fills in each
 * profile's delivery profiles and notification groups through one AlertProfilePopulator bound to
 * the caller's session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class AlertProfileListLoader extends Loader<List<AlertProfile>>
{
	@Override
	public List<AlertProfile> load(Session session)
	{
		InstanceListLoader<AlertProfile> listLoader = new InstanceListLoader<AlertProfile>(new AlertProfileTable());
		listLoader.setConnectorFromSession(session);

		List<AlertProfile> list = listLoader.execute();

		populate(session, list);

		return list;
	}

	/**
	 * Each populate call runs its own membership queries, so the work grows with the number of
	 * profiles returned.
	 */
	private void populate(Session session, List<AlertProfile> list)
	{
		AlertProfilePopulator populator = new AlertProfilePopulator();
		populator.setSession(session);
		for (AlertProfile alertProfile : list)
		{
			populator.populate(alertProfile);
		}
	}
}
