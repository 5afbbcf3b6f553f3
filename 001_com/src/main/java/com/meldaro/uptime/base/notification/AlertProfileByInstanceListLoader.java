package com.meldaro.uptime.base.notification;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Loads the alert profiles assigned to instances and collects them, populated, in a set.
 */
public class AlertProfileByInstanceListLoader extends ProfileLoader<Set<AlertProfile>> {
	
	/**
	 * Tells the base loader which link table and id column to read profile ids from.
	 */
	public AlertProfileByInstanceListLoader() {
		profileTable = "erdc_alert_profiles";
		profileIdColumn = "alert_profile_id";
		results = new HashSet<AlertProfile>();
	}
	
	private AlertProfile getAlertProfile(Long profileId) {
		AlertProfileLoader loader = new AlertProfileLoader();
		loader.setId(profileId);
		return loader.load();
	}
	
	/**
	 * Loads each profile fully, populated included, with a separate loader; results is a set, so a
	 * profile id met twice adds equal objects only if AlertProfile equality allows it.
	 */
	protected void addToResult(Long alertProfileId) {
		results.add(getAlertProfile(alertProfileId));
	}
}
