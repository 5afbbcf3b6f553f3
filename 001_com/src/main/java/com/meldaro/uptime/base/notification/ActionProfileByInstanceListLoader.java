/*
 * Collects the fully populated action profiles for the ids that the ProfileLoader base reports
 * from erdc_action_profiles.
 */
package com.meldaro.uptime.base.notification;

import java.util.HashSet;
import java.util.Set;

public class ActionProfileByInstanceListLoader extends
		ProfileLoader<Set<ActionProfile>> {

	public ActionProfileByInstanceListLoader() {
		profileTable = "erdc_action_profiles";
		profileIdColumn = "action_profile_id";
		results = new HashSet<ActionProfile>();
	}

	/**
	 * Each id triggers a separate full load, populator step included.
	 */
	private ActionProfile getAlertProfile(Long id) {
		ActionProfileLoader loader = new ActionProfileLoader();
		loader.setId(id);
		return loader.load();
	}

	@Override
	protected void addToResult(Long id) {
		results.add(getAlertProfile(id));

	}

}
