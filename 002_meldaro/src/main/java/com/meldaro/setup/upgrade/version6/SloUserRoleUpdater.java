/*
 * Supplies the slo permission name and grants admin rights for it only to roles whose
 * isAdministrator returns true.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.UserRoleUpdater;
import com.meldaro.uptime.base.users.UserRole;

public class SloUserRoleUpdater extends UserRoleUpdater {
    @Override
    protected String getPermissionName() {
        return "slo";
    }

    @Override
    protected boolean shouldApplyAdminRights(UserRole role) {
        return role.isAdministrator();
    }
}
