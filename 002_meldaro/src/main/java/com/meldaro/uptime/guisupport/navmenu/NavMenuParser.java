package com.meldaro.uptime.guisupport.navmenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Java parser for the ERDC "Navigational Menus" file. This parses the file and
 * stores the results in NavMenuElement objects.
 * 
 */
public class NavMenuParser {
    private BufferedReader reader;
    private final List<NavMenuElement> elements = new ArrayList<NavMenuElement>();

    public void setReader(BufferedReader reader) {
        this.reader = reader;
    }

    /**
     * Results accumulate in one list kept by the parser, so a second call appends to the rows of
     * the first and returns that same list. An empty reader yields an empty list.
     */
    public List<NavMenuElement> parse() throws IOException {
        String line;
        // Each line, including a blank one, must become a row; there is no skipping of comments or
        // empty lines.
        while ((line = reader.readLine()) != null) {
            elements.add(getNavMenuElementFromLine(line));
        }
        return elements;
    }

    private NavMenuElement getNavMenuElementFromLine(String line) {
        // String.split drops trailing empty strings, so a line whose last columns are empty gives
        // fewer than ten parts and the indexing below throws ArrayIndexOutOfBoundsException.
        String[] split = line.split("\t");

        /*
         * Tab separated columns: 0 displayTab, 1 defaultRenderer, 2 menuKey,
         * 3 uniqueSection, 4 parentSection, 5 sectionName, 6 renderClass,
         * 7 renderClassSubsection, 8 displayForReplicatedElement,
         * 9 displayOnEms
         */
        NavMenuElement element = new NavMenuElement();
        // Throws NumberFormatException on a non-numeric first column, which ends the whole parse.
        element.setDisplayTab(Integer.parseInt(split[0]));
        // Boolean.parseBoolean yields true only for "true" in any case; any other text, such as
        // "1" or "yes", becomes false.
        element.setDefaultRenderer(Boolean.parseBoolean(split[1]));
        element.setMenuKey(split[2]);
        element.setUniqueSection(split[3]);
        element.setParentSection(split[4]);
        element.setSectionName(split[5]);
        element.setRenderClass(split[6]);
        element.setRenderClassSubsection(split[7]);
        element.setDisplayForReplicatedElement(Boolean.parseBoolean(split[8]));
        element.setDisplayOnEms(Boolean.parseBoolean(split[9]));

        return element;
    }
}
