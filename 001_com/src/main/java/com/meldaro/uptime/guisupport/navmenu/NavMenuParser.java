/*
 * Turns each line from a tab-separated reader into a NavMenuElement and appends it to one list,
 * which parse returns. setReader must be called before parse.
 */
package com.meldaro.uptime.guisupport.navmenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NavMenuParser {
    private BufferedReader reader;
    /**
     * This list is not cleared between calls, so a second parse call appends to and returns the
     * same list.
     */
    private List<NavMenuElement> elements = new ArrayList<NavMenuElement>();

    public void setReader(BufferedReader reader) {
        this.reader = reader;
    }

    public List<NavMenuElement> parse() throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            elements.add(getNavMenuElementFromLine(line));
        }
        return elements;
    }

    private NavMenuElement getNavMenuElementFromLine(String line) {
        // Each line needs ten fields. split drops trailing empty strings, so a short line or one
        // ending in empty fields throws ArrayIndexOutOfBoundsException, and an empty line fails
        // parseInt.
        String[] split = line.split("\t");
        NavMenuElement element = new NavMenuElement();
        element.setDisplayTab(Integer.parseInt(split[0]));
        // Boolean.parseBoolean returns true only for "true" in any letter case, so anything else,
        // such as "yes", becomes false.
        element.setDefaultRenderer(Boolean.parseBoolean(split[1]));
        element.setErdcBaseClass(split[2]);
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
