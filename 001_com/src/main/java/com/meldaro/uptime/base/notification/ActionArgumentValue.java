/*
 * Holds one configured value for an action argument within an action profile. It keeps only the
 * argument's id and loads the argument row from the database when it is needed.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ActionArgumentValue {

	private Long id;
	private Long profileId;
	private String value;
	private Long actionArgumentId;

	public Long getActionArgumentId() {
		return actionArgumentId;
	}

	public void setActionArgumentId(Long actionArgumentId) {
		this.actionArgumentId = actionArgumentId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProfileId() {
		return profileId;
	}

	public void setProfileId(Long profileId) {
		this.profileId = profileId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ActionArgument getArgument() {
		return loadArgument(null);
	}

	/**
	 * Builds a new InstanceLoader on every call, so each getArgument or getName call does a fresh
	 * lookup by actionArgumentId; the no-argument accessors pass null as the session.
	 */
	private ActionArgument loadArgument(Session session) {
		InstanceLoader<ActionArgument> loader = new InstanceLoader<ActionArgument>(new ActionArgumentMetaData());
		loader.setConnectorFromSession(session);
		loader.setId(actionArgumentId);
		return loader.execute();
	}

	/**
	 * Only the argument's id is kept, so an argument that has not been saved yet sets
	 * actionArgumentId to null.
	 */
	public void setArgument(ActionArgument argument) {
		actionArgumentId = argument.getId();

	}

	public String getName() {
		return loadArgument(null).getName();
	}

	/**
	 * Passes the caller's session to the loader instead of null.
	 */
	public String getName(Session session) {
		return loadArgument(session).getName();
	}

}
