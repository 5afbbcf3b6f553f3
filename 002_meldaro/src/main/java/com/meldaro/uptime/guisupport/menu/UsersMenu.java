/*
 * Builds the Users menu. User, distribution list, user group and notification group sections
 * depend on view and add rights. User Roles is administrator-only, and the alert, action and
 * monitoring period sections appear only when EMS is enabled. Adding users additionally depends on
 * the stored authentication settings.
 */
package com.meldaro.uptime.guisupport.menu;

import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;

import java.util.Map;

import org.json.JSONArray;

public class UsersMenu extends Menu {

	public UsersMenu(final JSONArray menu) {
		super(menu);
	}

	@Override
	protected String getName() {

		return "menuUsers";
	}

	@Override
	protected void buildMenuItems() {
		final boolean canAddUser = userRole.canAddUsers();
		// Without view rights, none of the four view sections are built.
		if (userRole.canViewUsers()) {
			builder.startSection("Users");
			builder.addSubPageRedirect("View Users", "Users", "UserContainer");
			// Adding users needs both the add right and an authentication setup that allows local
			// user creation.
			if (canAddUser && authMethodAllowsUserAdding()) {
				builder.popupAddPage("Add New User", "UserContainer");
			}
			builder.addSubPageRedirect("View Distribution Lists", "Users", "DistributionList");
			if (canAddUser) {
				builder.popupAddPage("Add New Distribution List", "DistributionList");
			}

			builder.startSection("User Groups");
			builder.addSubPageRedirect("View User Groups", "Users", "UserGroup");
			if (canAddUser) {
				builder.popupAddPage("Add New User Group", "UserGroup");
			}

			builder.startSection("Notification Groups");
			builder.addSubPageRedirect("View Notification Groups", "Users", "NotificationGroup");
			if (canAddUser) {
				builder.popupAddPage("Add New Notification Group", "NotificationGroup");
			}
		} else if (!userRole.isAdministrator() && !isEmsEnabled()) {
			// An empty "Users" section is started for a role that is neither a viewer nor an
			// administrator while EMS is off.
			builder.startSection("Users");
		}

		if (userRole.isAdministrator()) {
			builder.startSection("User Roles");
			builder.addSubPageRedirect("View User Roles", "Users", "UserRole");
			builder.popupAddPage("Add New User Role", "UserRole");
		}

		if (isEmsEnabled()) {
			builder.startSection("Alert Profiles");
			builder.addSubPageRedirect("View Alert Profiles", "Users", "AlertProfile");
			builder.popupAddPage("Add Alert Profile", "AlertProfile");

			builder.startSection("Action Profiles");
			builder.addSubPageRedirect("View Action Profiles", "Users", "ActionProfile");
			builder.popupAddPage("Add Action Profile", "ActionProfile");

			builder.startSection("Monitoring Periods");
			builder.addSubPageRedirect("View Monitoring Periods", "Users", "CombinedMonitoringPeriods");
			builder.popupAddPage("Add Monitoring Period", "CombinedMonitoringPeriods");
		}
	}

	private boolean authMethodAllowsUserAdding() {
		ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.UserAuth);
		Map<String, String> authConfig = loader.load();
		// True for "DB" authentication, or for any other method whose "sync" setting is missing or
		// not "on"; for example, auth_method "LDAP" with sync "on" gives false.
		return authConfig.get("auth_method").equals("DB") || authConfig.get("sync") == null || !authConfig.get("sync").equals("on");
	}
}
