/*
 * Builds one menu as nested JSON: a name plus a list of sections, each holding items whose
 * "onclick" names a client function ("redirectToUrl" or "popupWindow") and its argument object.
 * Sections must be started before their items, because every add method writes to whichever
 * section was started last.
 */
package com.meldaro.uptime.guisupport.menu;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuBuilder {

	private final JSONArray items = new JSONArray();
	/**
	 * Until startSection is called, items go straight into the top-level list alongside any
	 * sections.
	 */
	private JSONArray currentItems = items;

	public void startSection(final String sectionName) {
		// After this, earlier sections can no longer receive items.
		currentItems = new JSONArray();
		final JSONObject newSection = new JSONObject();
		newSection.put("sectionName", sectionName);
		// The array is stored by reference, so items added later still appear inside this section.
		newSection.put("sectionItems", currentItems);
		items.put(newSection);
	}

	public JSONObject getMenu(final String menuName) {
		final JSONObject menu = new JSONObject();
		menu.put("menuName", menuName);
		// The live items array is placed in the result, so builder calls made after getMenu also
		// change the returned object.
		menu.put("menuItems", items);
		return menu;
	}

	public void popupPage(final String textLabel, final String popupName, final String url) {
		final JSONObject menuItem = new JSONObject();
		menuItem.put("text", textLabel);
		menuItem.put("onclick", buildOnclickPopup(popupName, url));
		currentItems.put(menuItem);
	}

	public void addRedirect(final String name, final String url) {
		final JSONObject redirect = new JSONObject();
		redirect.put("text", name);
		redirect.put("onclick", buildOnclickRedirect(url));
		currentItems.put(redirect);
	}

	public void addSubPageRedirect(final String name, final String page, final String subPage) {
		final JSONObject configItem = new JSONObject();
		configItem.put("text", name);
		configItem.put("onclick", getOnclickObject(page, subPage));
		currentItems.put(configItem);
	}

	private JSONObject getOnclickObject(final String page, final String subPage) {
		final JSONObject onclick = new JSONObject();
		onclick.put("fn", "redirectToUrl");
		// page and subPage are joined into the query without encoding, e.g.
		// "/main.php?page=Config&subPage=LicenseInfo".
		onclick.put("obj", getUrlObject("/main.php?page=" + page + "&subPage=" + subPage));
		return onclick;
	}

	private JSONObject getUrlObject(final String url) {
		final JSONObject urlObject = new JSONObject();
		urlObject.put("url", url);
		return urlObject;
	}

	private JSONObject buildOnclickPopup(final String popupName, final String url) {
		final JSONObject onclick = new JSONObject();
		onclick.put("fn", "popupWindow");
		onclick.put("obj", buildOnclickPopupUrl(popupName, url));
		return onclick;
	}

	private JSONObject buildOnclickPopupUrl(final String popupName, final String url) {
		final JSONObject urlObject = new JSONObject();
		urlObject.put("name", popupName);
		urlObject.put("url", url);
		return urlObject;
	}

	private JSONObject buildOnclickRedirect(final String configSection) {
		final JSONObject onclick = new JSONObject();
		onclick.put("fn", "redirectToUrl");
		onclick.put("obj", buildOnclickRedirectUrl(configSection));
		return onclick;
	}

	private JSONObject buildOnclickRedirectUrl(final String url) {
		final JSONObject urlObject = new JSONObject();
		urlObject.put("url", url);
		return urlObject;
	}

	/**
	 * For section "DataCenter" this gives the popup name "AddDataCenter" and the URL
	 * "/main.php?section=DataCenter&subsection=add"; spaces are removed from the name only, not
	 * from the URL.
	 */
	public void popupAddPage(final String label, final String section) {
		final String popupName = "Add" + section.replace(" ", "");
		popupPage(label, popupName, "/main.php?section=" + section + "&subsection=add");
	}

}
