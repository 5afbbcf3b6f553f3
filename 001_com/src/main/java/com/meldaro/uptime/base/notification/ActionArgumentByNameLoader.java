/*
 * Ties the generic ByNameLoader to ActionArgument rows through the action_argument mapping in
 * ActionArgumentMetaData.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.ByNameLoader;

public class ActionArgumentByNameLoader extends ByNameLoader<ActionArgument> {

	public ActionArgumentByNameLoader() {
		super (new ActionArgumentMetaData());
	}
}
