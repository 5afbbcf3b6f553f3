/*
 * Loads action profiles in two steps: a slim load of the action_profile rows, then
 * ActionProfilePopulator fills in each profile within the same session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ActionProfilePopulator;

import java.util.List;

public class ActionProfileListLoader extends Loader<List<ActionProfile>> {

	public ActionProfileListLoader() {
	}

	@Override
	public List<ActionProfile> load(Session session) {
		ActionProfileSlimListLoader loader = new ActionProfileSlimListLoader();
		List<ActionProfile> profiles = loader.load(session);
		// One populator serves all profiles, and it gets the session before any populate call.
		ActionProfilePopulator populator = new ActionProfilePopulator();
		populator.setSession(session);
		for (ActionProfile profile : profiles) {
			populator.populate(profile);
		}
		return profiles;
	}

}
