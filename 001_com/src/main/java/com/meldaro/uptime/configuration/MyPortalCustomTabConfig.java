/*
 * Holds the list of parsed custom tabs. getTabs returns the live list, which the parser appends to
 * in place, so callers see it change as tabs are added.
 */
package com.meldaro.uptime.configuration;

import java.util.ArrayList;

/**
 * Bean class for My Portal Custom Tabs 
 *
 */
public class MyPortalCustomTabConfig {
	
	private ArrayList<MyPortalCustomTab> tabs = new ArrayList<MyPortalCustomTab>();

	public ArrayList<MyPortalCustomTab> getTabs() {
		return tabs;
	}

	public void setTabs(ArrayList<MyPortalCustomTab> tabs) {
		this.tabs = tabs;
	}
}
