/*
 * Builds the "My Infrastructure" menu of add-popups, choosing sections from the user's role and
 * whether EMS is enabled.
 */
package com.meldaro.uptime.guisupport.menu;

import org.json.JSONArray;

public class MyInfrastructureMenu extends Menu {
	public MyInfrastructureMenu(final JSONArray menu) {
		super(menu);
	}

	@Override
	protected void buildMenuItems() {
		// Depends on userRole having been set; a null role fails here.
		if (shouldShowDatacenters(userRole)) {
			builder.startSection("Datacenters");
			builder.popupAddPage("Add Datacenter", "DataCenter");
		}

		if (userRole.canAddEntity()) {
			builder.startSection("Infrastructure");
			if (!isEmsEnabled()) {
				builder.popupAddPage("Add System/Network Device", "System");
			}
			builder.popupAddPage("Add Application", "Application");
		} else if (!shouldShowDatacenters(userRole)) {
			builder.startSection("Elements");
		}
		// No section of its own: this item lands in Datacenters, Infrastructure or Elements,
		// whichever was started last.
		if (userRole.canAddSla()) {
			builder.popupAddPage("Add Service Level Agreement", "ServiceLevelAgreement");
		}

		if (userRole.canAddEntityGroup()) {
			builder.startSection("Infrastructure Groups");
			builder.popupAddPage("Add Group", "EntityGroup");
		}
		// Goes into Infrastructure Groups when groups may be added, and otherwise into the last
		// section started earlier.
		if(userRole.canAddEntityView()){
			builder.popupAddPage("Add View", "EntityView");
		}

		if (!isEmsEnabled() && userRole.canAddEntity()) {
			builder.startSection("Auto Discovery");
			builder.popupAddPage("Auto Discovery", "AutoDiscovery");
		}
	}

	@Override
	protected String getName() {
		return "menuMyInfrastructure";
	}
}
