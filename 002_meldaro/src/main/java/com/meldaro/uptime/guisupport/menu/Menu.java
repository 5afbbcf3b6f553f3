/*
 * Base class for the top-bar menus. Each subclass fills the shared MenuBuilder in buildMenuItems
 * and names itself through getName. createMenu then appends the finished menu object to the JSON
 * array passed to the constructor. setUserRole must be called before createMenu, because
 * subclasses read userRole while building.
 */
package com.meldaro.uptime.guisupport.menu;

import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.UserRole;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Menu {
	/**
	 * A fresh builder per instance, so calling createMenu twice would add the same items again and
	 * append a second menu object.
	 */
	protected MenuBuilder builder;
	protected UserRole userRole;
	private final JSONArray menu;

	public Menu(final JSONArray menu) {
		this.menu = menu;
		builder = new MenuBuilder();
	}

	protected boolean shouldShowDatacenters(final UserRole role) {
		// Data center entries need EMS to be enabled and the role to be an administrator.
		return isEmsEnabled() && role.isAdministrator();
	}

	protected boolean isEmsEnabled() {
		return Uptime.getConfiguration().getEmsConfig().isEnabled();
	}

	protected boolean isWmiApplicable() {
		return OsProperties.isWmiApplicable();
	}

	protected JSONObject buildMenu() {
		return builder.getMenu(getName());
	}

	public void setUserRole(final UserRole userRole) {
		this.userRole = userRole;
	}

	protected abstract String getName();

	public void createMenu() {
		buildMenuItems();
		// Appends to the caller's array, so several Menu instances can fill one shared array in
		// turn.
		menu.put(buildMenu());
	}

	protected abstract void buildMenuItems();
}
