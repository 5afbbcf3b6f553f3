/*
 * Loads action_profile rows as ActionProfile objects with only their mapped columns set. Actions,
 * argument values and the workflow are left for a populator such as the one
 * ActionProfileListLoader uses.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ActionProfileSlimListLoader extends Loader<List<ActionProfile>> {

	public ActionProfileSlimListLoader() {
	}

	@Override
	public List<ActionProfile> load(Session session) {
		ActionProfileMetaData metadata = new ActionProfileMetaData();
		InstanceListLoader<ActionProfile> loader = new InstanceListLoader<ActionProfile>(
				metadata);
		loader.setConnectorFromSession(session);
		return loader.execute();
	}

}
