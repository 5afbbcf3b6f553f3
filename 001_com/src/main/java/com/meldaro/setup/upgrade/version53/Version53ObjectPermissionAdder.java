/*
 * Supplies the friendly name "Element Views" and the permission name "view" to the inherited
 * permission adder.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ObjectPermissionAdder;

public class Version53ObjectPermissionAdder extends ObjectPermissionAdder {

	@Override
	protected String getFriendlyName() {
		return "Element Views";
	}

	@Override
	protected String getPermissionName() {
		return "view";
	}

}
