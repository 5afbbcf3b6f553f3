/*
 * Looks up an alert profile by name through the generic by-name loader, then fills its delivery
 * profiles and notification groups within the loader's session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class AlertProfileByNameLoader extends ByNameLoader<AlertProfile> {

	public AlertProfileByNameLoader() {
		super(new AlertProfileMetaData());
	}
	
	@Override
	protected void populateObject(Session session, AlertProfile object) {
		AlertProfilePopulator populator = new AlertProfilePopulator();
		populator.setSession(session);
		populator.populate(object);
	}
}
