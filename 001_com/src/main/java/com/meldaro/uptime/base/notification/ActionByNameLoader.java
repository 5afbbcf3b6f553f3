/*
 * Ties the generic ByNameLoader to Action rows through ActionMetaData.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.ByNameLoader;

public class ActionByNameLoader extends ByNameLoader<Action> {

	public ActionByNameLoader() {
		super(new ActionMetaData());
	}
	
}
