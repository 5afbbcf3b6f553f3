/*
 * Builds the administrator-only "Config" menu: a single section of redirects to Config sub-pages,
 * with the element-settings entries shown only when EMS is off.
 */
package com.meldaro.uptime.guisupport.menu;

import org.json.JSONArray;

public class ConfigMenu extends Menu {

	public ConfigMenu(final JSONArray menu) {
		super(menu);
	}

	@Override
	protected void buildMenuItems() {
		// For non-administrators no section is started, so the menu is still emitted, but with an
		// empty item list.
		if (!userRole.isAdministrator()) {
			return;
		}
		builder.startSection("Config");
		builder.addSubPageRedirect("License Info", "Config", "LicenseInfo");
		builder.addSubPageRedirect("User Authentication", "Config", "UserAuthentication");
		builder.addSubPageRedirect("Archive Policy", "Config", "ArchivePolicy");
		builder.addSubPageRedirect("Mail Servers", "Config", "MailServer");
		builder.addSubPageRedirect("Remote Reporting", "Config", "ReportingInstance");
		builder.addSubPageRedirect("Problem Reporting", "Config", "ProblemReporting");

		// With EMS off, Global Element Settings is added, and Bulk Element Conversion is added
		// only where the OS supports WMI.
		if (!isEmsEnabled()) {
			builder.addSubPageRedirect("Global Element Settings", "Config", "GlobalElementSettings");
			if (isWmiApplicable()) {
				builder.addSubPageRedirect("Bulk Element Conversion", "Config", "BulkElementConversion");
			}
		}

		builder.addSubPageRedirect("VMware VCenter Orchestrator", "Config", "VmwareOrchestratorConfig");
		builder.addSubPageRedirect("up.time Configuration", "Config", "UptimeConfigInfo");
	}

	@Override
	protected String getName() {
		return "menuConfig";
	}
}
