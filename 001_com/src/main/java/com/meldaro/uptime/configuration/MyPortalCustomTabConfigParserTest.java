/*
 * Tests MyPortalCustomTabConfigParser through a subclass whose loadUserGroupNameToIdMap returns
 * fixed entries from "Group 1" to id 1 through "Group 5" to id 5, so no session or database is
 * needed. Each test writes tab keys into a plain map, runs parse, and checks the resulting tab
 * list's size, order, names, URLs and group ids.
 */
package com.meldaro.uptime.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class MyPortalCustomTabConfigParserTest extends TestCase {

    /**
     * Rebuilt in setUp; config and tabs stay null until parse runs.
     */
    private Map<String, String> properties;
    private MyPortalCustomTabConfigParser parser;
    private MyPortalCustomTabConfig config;
    private ArrayList<MyPortalCustomTab> tabs;

    protected void setUp() throws Exception {
        properties = new HashMap<String, String>();
        // Only "Group 1" to "Group 5" resolve; any other name, such as "Group Fake", is unknown to
        // the parser.
        parser = getParserWithMockUserGroupIds(1, 2, 3, 4, 5);
        config = null;
        tabs = null;
    }

    public void testParseWithNoTabs() {
        parse();
        assertTabsEmpty();
    }

    /**
     * Slot 51 is past the parser's 50-slot limit, so it is never read and the list stays empty.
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
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1);
    }

    /**
     * Tabs come out in slot order, so slot 1 is at index 0 and slot 50 is at index 1.
     */
    public void testParseWithTwoTabs() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1");
        addTab(50, "Dashboard Fifty", "http://www.fronkle.ca", "Group 5");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1);
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.fronkle.ca", 5);
    }

    /**
     * A null usergroups value and an empty one both give an empty id list, yet each tab is still
     * added.
     */
    public void testParseWithTwoTabsAndNoUserGroups() {
        addTab(1, "Dashboard One", "http://whatever.com", null);
        addTab(50, "Dashboard Fifty", "http://www.fronkle.ca", "");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com");
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.fronkle.ca");
    }

    public void testParseWithTwoTabsAndMultipleUserGroupsPerTab() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1,Group 2,Group 3");
        addTab(50, "Dashboard Fifty", "http://www.fronkle.ca", "Group 1,Group 4,Group 5");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1, 2, 3);
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.fronkle.ca", 1, 4, 5);
    }

    /**
     * Slot 12 names "Group Fake", so resolving its groups throws, a warning is logged and the slot
     * is skipped; slots 1 and 50 still parse and keep indexes 0 and 1.
     */
    public void testParseWithTwoGoodTabsAndOneBadTab() {
        addTab(1, "Dashboard One", "http://whatever.com", "Group 1,Group 2,Group 3");
        addTab(12, "Dasboard Twelve", "http://thisdoesntshowup.com", "Group 1,Group Fake");
        addTab(50, "Dashboard Fifty", "http://www.fronkle.ca", "Group 1,Group 4,Group 5");
        parse();
        assertNumberOfTabsIs(2);
        assertTabIs(getTab(0), "Dashboard One", "http://whatever.com", 1, 2, 3);
        assertTabIs(getTab(1), "Dashboard Fifty", "http://www.fronkle.ca", 1, 4, 5);
    }

    public void testGetUserGroupNamesFrom() {
        // The empty string must give an empty list, not a single empty name.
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

    public void testGetUserGroupNamesFromIgnoresSpaces() {
        // Spaces around names and commas are trimmed away.
        List<String> userGroupNames = parser.getUserGroupNamesFrom(" Group 1 , Group 2 ");
        assertEquals(2, userGroupNames.size());
        assertEquals("Group 1", userGroupNames.get(0));
        assertEquals("Group 2", userGroupNames.get(1));
    }

    // Helper methods

    private void addTab(int num, String name, String url, String userGroups) {
        // Enabled is always "true", and the key names match what the parser builds, including the
        // uppercase URL; a null argument is stored as a null value, which HashMap allows.
        properties.put("myportal.custom.tab"+num+".enabled", "true");
        properties.put("myportal.custom.tab"+num+".name", name);
        properties.put("myportal.custom.tab"+num+".URL", url);
        properties.put("myportal.custom.tab"+num+".usergroups", userGroups);
    }

    /**
     * Compares ids by position, so the expected ids must follow the order of the names in the
     * usergroups string; passing no ids checks for an empty list.
     */
    private void assertTabIs(MyPortalCustomTab actual, String expectedName, String expectedUrl,
            long... expectedUserGroupIds) {
        assertEquals(expectedName, actual.getName());
        assertEquals(expectedUrl, actual.getUrl());
        List<Long> userGroupIds = actual.getUserGroupIds();
        assertEquals(expectedUserGroupIds.length, userGroupIds.size());
        for (int i=0; i< expectedUserGroupIds.length; i++) {
            // Boxing to Long makes assertEquals compare two Long objects, since the list holds
            // Long values.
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
     * Keeps the live tab list of the parsed config for the assertion helpers.
     */
    private void parse() {
        config = parser.parse(properties);
        tabs = config.getTabs();
    }

    /**
     * An anonymous subclass overrides the protected loader; for example, id 3 adds the entry
     * "Group 3" to 3.
     */
    private MyPortalCustomTabConfigParser getParserWithMockUserGroupIds(long... ids) {
        return new MyPortalCustomTabConfigParser() {
            protected Map<String, Long> loadUserGroupNameToIdMap() {
                Map<String,Long> userGroupNameToIdMap = new HashMap<String, Long>();
                for (long id : ids) {
                    userGroupNameToIdMap.put("Group " + id, id);
                }
                return userGroupNameToIdMap;
            }
         };
    }
}
