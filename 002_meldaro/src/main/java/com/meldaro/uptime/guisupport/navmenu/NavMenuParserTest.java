/*
 * Drives NavMenuParser with in-memory text and with the file scripts/navmenu.txt. It checks the
 * field values and entry counts it returns, and that every menu key has a default renderer on each
 * tab it uses.
 */
package com.meldaro.uptime.guisupport.navmenu;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class NavMenuParserTest extends TestCase {
    private NavMenuParser parser;
    private List<NavMenuElement> elements;

    @Override
    protected void setUp() throws Exception {
        // A new parser per test is needed because the parser keeps one list and adds every parsed
        // line to it, so a reused parser would return earlier results too.
        parser = new NavMenuParser();
        elements = new ArrayList<NavMenuElement>();
    }

    public void testEmptyParse() throws IOException {
        // readLine returns null at once on an empty string, so the loop never runs and the shared
        // list comes back empty rather than null.
        BufferedReader reader = new BufferedReader(new StringReader(""));
        parser.setReader(reader);

        elements = parser.parse();

        assertNotNull(elements);
        assertEquals(0, elements.size());
    }

    public void testSimpleParse() throws IOException {
        // Ten tab-separated columns in the order the parser reads them: tab 1, default renderer
        // true, then six strings, then the two display flags.
        String input = "1\ttrue\tbaseclass\tuniquesection\tparentsection\tsectionname\trenderclass\trenderclasssubsection\ttrue\ttrue";
        BufferedReader reader = new BufferedReader(new StringReader(input));
        parser.setReader(reader);

        List<NavMenuElement> elements = parser.parse();

        assertNotNull(elements);
        assertEquals(1, elements.size());

        NavMenuElement element = elements.get(0);

        assertEquals(1, element.getDisplayTab());
        assertEquals(true, element.isDefaultRenderer());
        assertEquals("baseclass", element.getMenuKey());
        assertEquals("uniquesection", element.getUniqueSection());
        assertEquals("parentsection", element.getParentSection());
        assertEquals("sectionname", element.getSectionName());
        assertEquals("renderclass", element.getRenderClass());
        assertEquals("renderclasssubsection", element.getRenderClassSubsection());
        assertEquals(true, element.isDisplayForReplicatedElement());
        assertEquals(true, element.isDisplayOnEms());

    }

    public void testMultiLineParse() throws IOException {
        // The second line has no trailing newline; readLine still returns it, which yields two
        // elements.
        String input = "1\ttrue\tbaseclass1\tuniquesection1\tparentsection1\tsectionname1\trenderclass1\trenderclasssubsection1\ttrue\ttrue\n"
                + "1\ttrue\tbaseclass2\tuniquesection2\tparentsection2\tsectionname2\trenderclass2\trenderclasssubsection2\ttrue\ttrue";
        BufferedReader reader = new BufferedReader(new StringReader(input));
        parser.setReader(reader);

        List<NavMenuElement> elements = parser.parse();

        assertNotNull(elements);
        assertEquals(2, elements.size());

        NavMenuElement element = elements.get(0);

        assertEquals(1, element.getDisplayTab());
        assertEquals(true, element.isDefaultRenderer());
        assertEquals("baseclass1", element.getMenuKey());
        assertEquals("uniquesection1", element.getUniqueSection());
        assertEquals("parentsection1", element.getParentSection());
        assertEquals("sectionname1", element.getSectionName());
        assertEquals("renderclass1", element.getRenderClass());
        assertEquals("renderclasssubsection1", element.getRenderClassSubsection());

        element = elements.get(1);

        assertEquals(1, element.getDisplayTab());
        assertEquals(true, element.isDefaultRenderer());
        assertEquals("baseclass2", element.getMenuKey());
        assertEquals("uniquesection2", element.getUniqueSection());
        assertEquals("parentsection2", element.getParentSection());
        assertEquals("sectionname2", element.getSectionName());
        assertEquals("renderclass2", element.getRenderClass());
        assertEquals("renderclasssubsection2", element.getRenderClassSubsection());
    }

    /**
     * This test looks for each erdc menu key having a default renderer on
     * every tab it uses. Note this test is based on the erdc configuration
     * file (scripts/navmenu.txt).
     */
    public void testEachErdcTabHasCorrectDefaults() throws IOException {
        // These numbers are compared directly with each element's displayTab column.
        final int graphingTab = 1;
        final int serviceTab = 2;
        final int infoTab = 3;

        // The relative path resolves against the working directory, so the test must run from the
        // project root.
        BufferedReader reader = new BufferedReader(new FileReader(
                "./scripts/navmenu.txt"));
        parser.setReader(reader);

        List<NavMenuElement> elements = parser.parse();
        // Grouping by menu key means the default check runs per key, not across the whole file.
        Map<String, List<NavMenuElement>> sections = breakIntoSections(elements);

        Collection<List<NavMenuElement>> navMenuElements = sections.values();
        for (List<NavMenuElement> navMenu : navMenuElements) {
            assertTabHasDefault(graphingTab, navMenu);
            assertTabHasDefault(serviceTab, navMenu);
            assertTabHasDefault(infoTab, navMenu);
        }

    }

    /**
     * Passes when no element uses the tab. For example, a key with two tab-2 rows whose default
     * renderer flags are false and true passes, and with both false it fails. The message takes
     * the key from the first element, which is correct because every list passed in holds a single
     * key.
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
        if (hasAtLeastOne)
            assertTrue(elements.get(0).getMenuKey() + " has no default for tab "
                    + tab, hasDefault);
    }

    /**
     * Builds a map from each menu key to its elements, with each list kept in file order.
     */
    private Map<String, List<NavMenuElement>> breakIntoSections(
            List<NavMenuElement> list) {
        Map<String, List<NavMenuElement>> results = new HashMap<String, List<NavMenuElement>>();

        for (NavMenuElement element : list) {
            String base = element.getMenuKey();
            List<NavMenuElement> typeList = getTypeList(results, base);
            typeList.add(element);
        }
        return results;
    }

    /**
     * Creates and stores an empty list the first time a key is seen, so later elements with that
     * key are appended to the same list.
     */
    private List<NavMenuElement> getTypeList(
            Map<String, List<NavMenuElement>> results, String base) {
        List<NavMenuElement> typeList = results.get(base);
        if (typeList == null) {
            typeList = new ArrayList<NavMenuElement>();
            results.put(base, typeList);
        }
        return typeList;
    }
}
