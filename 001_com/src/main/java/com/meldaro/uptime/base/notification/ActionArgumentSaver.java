/*
 * Inserts one ActionArgument row through the given session's connection, and setActionArgument
 * must be called before save.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

public class ActionArgumentSaver {
	private ActionArgument actionArgument = null;

	/**
	 * A new InsertOnlySaver is built on each call, and it saves whatever object setActionArgument
	 * last stored.
	 */
	public void save(Session session) {
		InsertOnlySaver<ActionArgument> saver = new InsertOnlySaver<ActionArgument>(new ActionArgumentMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(actionArgument);
		saver.execute();
	}

	public void setActionArgument(ActionArgument actionArgument) {
		this.actionArgument = actionArgument;
	}

}
