/*
 * Inserts one Action row through InsertOnlySaver using the session's connection, and setAction
 * must be called before save.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

public class ActionSaver {
	private Action action = null;

	public void setAction(Action action) {
		this.action = action;
	}

	public void save(Session session) {
		InsertOnlySaver<Action> saver = new InsertOnlySaver<Action>(
				new ActionMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(action);
		saver.execute();
	}
}
