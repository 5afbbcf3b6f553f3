/*
 * Unit tests for MyPortalCustomTabConfigParser that build property maps in memory and check the
 * parsed tabs. setUp creates a parser whose user group map is replaced by "Group 1" to "Group 5"
 * mapped to ids 1 to 5, so no database session is needed. Each test adds tab properties with
 * addTab, calls parse, then checks the resulting tab list in order.
 */
package com.meldaro.uptime.configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class MyPortalCustomTabConfigParserTest extends TestCase {
    private Map<String, String> properties;
    private MyPortalCustomTabConfigParser parser;
    private MyPortalCustomTabConfig config;
    private List<MyPortalCustomTab> tabs;

    @Override
    protected void setUp() throws Exception {
        properties = new HashMap<String, String>();
        parser = getParserWithMockUserGroupIds(1, 2, 3, 4, 5);
        config = null;
        tabs = null;
    }

    /**
     * With no properties every lookup returns null, so no tab passes the null check.
     */
    public void testParseWithNoTabs() {
        parse();
        assertTabsEmpty();
    }

    /**
     * Tab 51 lies past the parser's upper bound of 50, so nothing is read.
     */
    public void testParseIgnoresTabsOverNumber50() {
        addTab(51, "Dashboard Fifty-One", "http://somesite.com", "Group 1");
        parse();
        assertTabsEmpty();
    }

    public void testParseWithOneTab() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1");
        parse();
        assertNumberOfTabsIs(1);
        // The single group "Group 1" is expected to resolve to id 1.
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1L);
    }

    public void testParseWithTwoTabs() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1");
        addTab(50, "Dashboard Fifty", "http://www.tabfifty.example", "Group 5");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1);
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.tabfifty.example", 5);
    }

    /**
     * A null usergroups value and an empty one both yield a tab with an empty id list.
     */
    public void testParseWithTwoTabsAndNoUserGroups() {
        addTab(1, "Dashboard One", "http://whatever.com", null);
        addTab(50, "Dashboard Fifty", "http://www.tabfifty.example", "");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com");
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.tabfifty.example");
    }

    public void testParseWithTwoTabsAndMultipleUserGroupsPerTab() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1,Group 2,Group 3");
        addTab(50, "Dashboard Fifty", "http://www.tabfifty.example", "Group 1,Group 4,Group 5");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1, 2, 3);
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.tabfifty.example", 1, 4, 5);
    }

    /**
     * Tab 12 names "Group Fake", which is not in the mock map, so that tab is dropped while tabs 1
     * and 50 keep their order.
     */
    public void testParseWithTwoGoodTabsAndOneBadTab() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1,Group 2,Group 3");
        addTab(12, "Dasboard Twelve", "http://thisdoesntshowup.com", "Group 1,Group Fake");
        addTab(50, "Dashboard Fifty", "http://www.tabfifty.example", "Group 1,Group 4,Group 5");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1, 2, 3);
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.tabfifty.example", 1, 4, 5);
    }

    /**
     * Tab 2 has only a usergroups key. Its unknown group throws before the missing name and URL
     * are checked, and the parser logs the warning and continues.
     */
    public void testParseSkipsBadTabWithoutName() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1");
        properties.put("myportal.custom.tab2.usergroups", "Group Fake");
        parse();
        assertNumberOfTabsIs(1);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1);
    }

    public void testGetUserGroupNamesFrom() {
        List<String> userGroupNames = parser.getUserGroupNamesFrom("");
        assertEquals(0, userGroupNames.size());

        userGroupNames = parser.getUserGroupNamesFrom("Group 1");
        assertEquals(1, userGroupNames.size());
        assertEquals("Group 1", userGroupNames.get(0));

        userGroupNames = parser.getUserGroupNamesFrom("Group 1,Group 2");
        assertEquals(2, userGroupNames.size());
        assertEquals("Group 1", userGroupNames.get(0));
        assertEquals("Group 2", userGroupNames.get(1));
    }

    /**
     * Spaces around each comma-separated name are trimmed.
     */
    public void testGetUserGroupNamesFromIgnoresSpaces() {
        List<String> userGroupNames = parser.getUserGroupNamesFrom(" Group 1 , Group 2 ");
        assertEquals(2, userGroupNames.size());
        assertEquals("Group 1", userGroupNames.get(0));
        assertEquals("Group 2", userGroupNames.get(1));
    }
    
    /**
     * Every tab added here is enabled. A null name, URL or group string is stored as a null map
     * value, which the parser reads the same as a missing key.
     */
    private void addTab(int num, String name, String url, String userGroups) {
        properties.put("myportal.custom.tab" + num + ".enabled", "true");
        properties.put("myportal.custom.tab" + num + ".name", name);
        properties.put("myportal.custom.tab" + num + ".URL", url);
        properties.put("myportal.custom.tab" + num + ".usergroups", userGroups);
    }

    /**
     * Checks the name, the URL and the group ids in the exact order they were listed; the enabled
     * flag is not checked.
     */
    private void assertTabIs(MyPortalCustomTab actual, String expectedName, String expectedUrl, long... expectedUserGroupIds) {
        assertEquals(expectedName, actual.getName());
        assertEquals(expectedUrl, actual.getUrl());
        List<Long> userGroupIds = actual.getUserGroupIds();
        assertEquals(expectedUserGroupIds.length, userGroupIds.size());
        for (int i = 0; i < expectedUserGroupIds.length; i++) {
            assertEquals(Long.valueOf(expectedUserGroupIds[i]), userGroupIds.get(i));
        }
    }

    private void assertNumberOfTabsIs(int size) {
        assertEquals(size, tabs.size());
    }

    private void assertTabsEmpty() {
        assertNumberOfTabsIs(0);
    }

    private MyPortalCustomTab getTab(int i) {
        return tabs.get(i);
    }

    /**
     * Must run before any assert helper, since those read the tabs field that setUp leaves null.
     */
    private void parse() {
        config = parser.parse(properties);
        tabs = config.getTabs();
    }

    /**
     * Overrides loadUserGroupNameToIdMap so that each id n is keyed by the name "Group n"; the
     * real loader and session are never used.
     */
    private MyPortalCustomTabConfigParser getParserWithMockUserGroupIds(long... ids) {
        return new MyPortalCustomTabConfigParser() {
            @Override
            protected Map<String, Long> loadUserGroupNameToIdMap() {
                Map<String, Long> userGroupNameToIdMap = new HashMap<String, Long>();
                for (long id : ids) {
                    userGroupNameToIdMap.put("Group " + id, id);
                }
                return userGroupNameToIdMap;
            }
        };
    }
}
