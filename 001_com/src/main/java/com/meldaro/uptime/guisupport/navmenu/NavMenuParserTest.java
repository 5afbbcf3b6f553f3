/*
 * Tests NavMenuParser on inline strings and on a menu file. The inline tests feed a StringReader
 * through a BufferedReader and compare the parsed fields. The file test reads
 * ./scripts/navmenu.txt and groups the entries by erdcBaseClass with breakIntoSections and
 * getTypeList. It then uses assertTabHasDefault to check, for tabs 1 to 3, that each group with
 * entries on a tab marks at least one of them as the default renderer.
 */
package com.meldaro.uptime.guisupport.navmenu;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class NavMenuParserTest extends TestCase {

    private NavMenuParser parser;
    private List<NavMenuElement> elements;

    @Override
    protected void setUp() throws Exception {
        parser = new NavMenuParser();
        elements = new ArrayList<NavMenuElement>();
    }

    public void testEmptyParse() throws IOException {
        // An empty reader reaches end of input on the first readLine, so parse returns an empty
        // list rather than null.
        BufferedReader reader = new BufferedReader(new StringReader(""));
        parser.setReader(reader);
        elements = parser.parse();
        assertNotNull(elements);
        assertEquals(0, elements.size());
    }

    public void testSimpleParse() throws IOException {
        String input = "1\ttrue\tbaseclass\tuniquesection\tparentsection\tsectionname\trenderclass\trenderclasssubsection\ttrue\ttrue";
        BufferedReader reader = new BufferedReader(new StringReader(input));
        parser.setReader(reader);
        // This local list hides the field of the same name.
        List<NavMenuElement> elements = parser.parse();
        assertNotNull(elements);
        assertEquals(1, elements.size());
        NavMenuElement element = elements.get(0);
        assertEquals(1, element.getDisplayTab());
        assertEquals(true, element.isDefaultRenderer());
        assertEquals("baseclass", element.getErdcBaseClass());
        assertEquals("uniquesection", element.getUniqueSection());
        assertEquals("parentsection", element.getParentSection());
        assertEquals("sectionname", element.getSectionName());
        assertEquals("renderclass", element.getRenderClass());
        assertEquals("renderclasssubsection", element.getRenderClassSubsection());
        assertEquals(true, element.isDisplayForReplicatedElement());
        assertEquals(true, element.isDisplayOnEms());
    }

    public void testMultiLineParse() throws IOException {
        // The two lines are joined by a newline, which readLine splits on, giving two elements in
        // input order.
        String input = "1\ttrue\tbaseclass1\tuniquesection1\tparentsection1\tsectionname1\trenderclass1\trenderclasssubsection1\ttrue\ttrue\n" +
                       "1\ttrue\tbaseclass2\tuniquesection2\tparentsection2\tsectionname2\trenderclass2\trenderclasssubsection2\ttrue\ttrue";
        BufferedReader reader = new BufferedReader(new StringReader(input));
        parser.setReader(reader);
        List<NavMenuElement> elements = parser.parse();
        assertNotNull(elements);
        assertEquals(2, elements.size());

        NavMenuElement element = elements.get(0);
        assertEquals(1, element.getDisplayTab());
        assertEquals(true, element.isDefaultRenderer());
        assertEquals("baseclass1", element.getErdcBaseClass());
        assertEquals("uniquesection1", element.getUniqueSection());
        assertEquals("parentsection1", element.getParentSection());
        assertEquals("sectionname1", element.getSectionName());
        assertEquals("renderclass1", element.getRenderClass());
        assertEquals("renderclasssubsection1", element.getRenderClassSubsection());

        element = elements.get(1);
        assertEquals(1, element.getDisplayTab());
        assertEquals(true, element.isDefaultRenderer());
        assertEquals("baseclass2", element.getErdcBaseClass());
        assertEquals("uniquesection2", element.getUniqueSection());
        assertEquals("parentsection2", element.getParentSection());
        assertEquals("sectionname2", element.getSectionName());
        assertEquals("renderclass2", element.getRenderClass());
        assertEquals("renderclasssubsection2", element.getRenderClassSubsection());
    }

    public void testEachErdcTabHasCorrectDefaults() throws IOException {
        int graphingTab = 1;
        int serviceTab = 2;
        int infoTab = 3;
        // The path is relative to the working directory, so the test must run from the directory
        // that holds scripts.
        BufferedReader reader = new BufferedReader(new FileReader("./scripts/navmenu.txt"));
        parser.setReader(reader);
        List<NavMenuElement> elements = parser.parse();
        Map<String, List<NavMenuElement>> sections = breakIntoSections(elements);
        Set<String> sectionNames = sections.keySet();
        // Each group is checked once per tab, and assertTabHasDefault skips a tab with no entries
        // in that group.
        for (String sectionName : sectionNames) {
            assertTabHasDefault(graphingTab, sections.get(sectionName));
            assertTabHasDefault(serviceTab, sections.get(sectionName));
            assertTabHasDefault(infoTab, sections.get(sectionName));
        }
    }

    /**
     * Example: a group whose tab-1 entries have defaultRenderer false and true passes for tab 1.
     * If all were false, it fails with a message naming the base class of the group's first
     * element, which every element shares because of the grouping.
     */
    private void assertTabHasDefault(int tab, List<NavMenuElement> elements) {
        boolean hasDefault = false;
        boolean hasAtLeastOne = false;
        for (NavMenuElement element : elements) {
            if (element.getDisplayTab() == tab) {
                hasAtLeastOne = true;
                hasDefault = hasDefault || element.isDefaultRenderer();
            }
        }
        if (hasAtLeastOne) {
            assertTrue(elements.get(0).getErdcBaseClass() + " has no default for tab " + tab, hasDefault);
        }
    }

    /**
     * Groups keep their elements in input order, and a base class seen for the first time gets a
     * new list from getTypeList.
     */
    private Map<String, List<NavMenuElement>> breakIntoSections(List<NavMenuElement> list) {
        Map<String, List<NavMenuElement>> results = new HashMap<String, List<NavMenuElement>>();
        for (NavMenuElement element : list) {
            String base = element.getErdcBaseClass();
            List<NavMenuElement> typeList = getTypeList(results, base);
            typeList.add(element);
        }
        return results;
    }

    /**
     * Creates and stores the list the first time a base class is seen, so later elements with that
     * class join the same list.
     */
    private List<NavMenuElement> getTypeList(Map<String, List<NavMenuElement>> results, String base) {
        List<NavMenuElement> typeList = results.get(base);
        if (typeList == null) {
            typeList = new ArrayList<NavMenuElement>();
            results.put(base, typeList);
        }
        return typeList;
    }
}
