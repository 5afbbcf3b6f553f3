package com.meldaro.uptime.base.users;

/**
 * Links a user role to one action permission it holds.
 * @see UserRoleActionPermissionTable
 */
public class UserRoleActionPermission {
    /**
     * A bare pair of ids with no equals, so two links with the same ids are still unequal.
     */
    private Long userRoleId;
    private Long permissionId;

    public Long getUserRoleId() {
        return userRoleId;
    }

    public void setUserRoleId(Long userRoleId) {
        this.userRoleId = userRoleId;
    }

    public Long getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(Long permissionId) {
        this.permissionId = permissionId;
    }
}
