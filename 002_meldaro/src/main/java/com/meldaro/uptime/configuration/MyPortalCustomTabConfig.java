/*
 * Holds the list of parsed custom tabs; it starts as an empty ArrayList, which the parser fills
 * through getTabs.
 */
package com.meldaro.uptime.configuration;

import java.util.ArrayList;
import java.util.List;

public class MyPortalCustomTabConfig {
    private List<MyPortalCustomTab> tabs;

    public MyPortalCustomTabConfig() {
        tabs = new ArrayList<MyPortalCustomTab>();
    }

    public List<MyPortalCustomTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<MyPortalCustomTab> tabs) {
        this.tabs = tabs;
    }
}
