/*
 * Builds the menus for the requesting user as one JSON array. It first loads the user's role and
 * constructs each menu builder around the same array, calling its createMenu in turn. The first
 * four builders are given the role before createMenu runs; the last three are built without one.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleByUserIdLoader;
import com.meldaro.uptime.guisupport.menu.ConfigMenu;
import com.meldaro.uptime.guisupport.menu.GlobalScanMenu;
import com.meldaro.uptime.guisupport.menu.Menu;
import com.meldaro.uptime.guisupport.menu.MyInfrastructureMenu;
import com.meldaro.uptime.guisupport.menu.OptionsMenu;
import com.meldaro.uptime.guisupport.menu.ReportsMenu;
import com.meldaro.uptime.guisupport.menu.UsersMenu;

import org.json.JSONArray;
import org.json.JSONException;

public class GetMenus extends JsonQuery
{

	@Override
	public String getName()
	{
		return "GetMenus";
	}

	@Override
	public JsonResultData getJsonData() throws JSONException
	{
		// The role is loaded once per request and shared by every role-dependent menu.
		final UserRole userRole = loadUserRole();

		final JSONArray menu = new JSONArray();
		final Menu myInfrastructure = new MyInfrastructureMenu(menu);
		myInfrastructure.setUserRole(userRole);
		myInfrastructure.createMenu();

		final UsersMenu userMenu = new UsersMenu(menu);
		userMenu.setUserRole(userRole);
		userMenu.createMenu();

		final ServicesMenu servicesMenu = new ServicesMenu(menu);
		servicesMenu.setUserRole(userRole);
		servicesMenu.createMenu();

		final ConfigMenu configMenu = new ConfigMenu(menu);
		configMenu.setUserRole(userRole);
		configMenu.createMenu();

		// these are global menus and are not affected by the selected role
		new GlobalScanMenu(menu).createMenu();
		new OptionsMenu(menu).createMenu();
		new ReportsMenu(menu).createMenu();

		return buildResults(menu);
	}

	private UserRole loadUserRole()
	{
		final UserRoleByUserIdLoader loader = new UserRoleByUserIdLoader();
		// Looked up by getUserId(), so the role-dependent menus follow the user who made the
		// request.
		loader.setUserId(getUserId());
		final UserRole userRole = loader.load();
		return userRole;
	}

}
