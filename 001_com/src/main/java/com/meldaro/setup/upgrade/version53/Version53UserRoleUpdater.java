/*
 * Supplies the permission name "view" to the inherited role updater and grants admin rights only
 * to roles whose isAdministrator returns true.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.UserRoleUpdater;
import com.meldaro.uptime.base.users.UserRole;

public class Version53UserRoleUpdater extends UserRoleUpdater {

	@Override
	protected String getPermissionName() {
		return "view";
	}

	@Override
	protected boolean shouldApplyAdminRights(UserRole role) {
		return role.isAdministrator();
	}

}
