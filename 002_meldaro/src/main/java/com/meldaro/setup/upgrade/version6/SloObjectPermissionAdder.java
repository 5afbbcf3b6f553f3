package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ObjectPermissionAdder;

/**
 * Adds a new object permission when upgrading from a version that did not have the object permission.
 */
public class SloObjectPermissionAdder extends ObjectPermissionAdder {

    @Override
    protected String getFriendlyName() {
        return "Service Level Objectives";
    }

    @Override
    protected String getPermissionName() {
        // Must match the permission name used by SloUserRoleUpdater.
        return "slo";
    }
}
