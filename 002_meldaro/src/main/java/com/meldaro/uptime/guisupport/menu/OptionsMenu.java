/*
 * Builds the options menu: a Support popup in one section and a Logout redirect in a second
 * section.
 */
package com.meldaro.uptime.guisupport.menu;

import org.json.JSONArray;

public class OptionsMenu extends Menu {
	public OptionsMenu(final JSONArray menu) {
		super(menu);
	}

	@Override
	protected void buildMenuItems() {
		builder.startSection("popups");
		builder.popupPage("Support", "Support", "/support.php");
		builder.startSection("logout");
		builder.addRedirect("Logout", "/main.php?logout=1");
	}

	@Override
	protected String getName() {
		return "menuOptions";
	}
}
