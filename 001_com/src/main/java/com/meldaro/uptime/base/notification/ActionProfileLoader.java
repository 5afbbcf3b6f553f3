/*
 * Loads one action profile by id and then has ActionProfilePopulator fill in its related data,
 * with both steps using the same session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ActionProfilePopulator;

public class ActionProfileLoader extends Loader<ActionProfile> {

	/**
	 * Must be set before load is called, and it is passed to the InstanceLoader unchanged.
	 */
	private Long id;

	@Override
	public ActionProfile load(Session session) {
		InstanceLoader<ActionProfile> loader = new InstanceLoader<ActionProfile>(
				new ActionProfileMetaData());
		loader.setConnectorFromSession(session);
		loader.setId(id);
		ActionProfile profile = loader.execute();
		// The populator gets the session before populate, as in ActionProfileListLoader.
		ActionProfilePopulator populator = new ActionProfilePopulator();
		populator.setSession(session);
		populator.populate(profile);
		return profile;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
