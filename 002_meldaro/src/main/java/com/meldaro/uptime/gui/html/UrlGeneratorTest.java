/*
 * Checks the exact strings UrlGenerator produces for edit, delete, view and clone links, covering
 * both the section-based and the page-based shape with fixed ids.
 */
package com.meldaro.uptime.gui.html;

import junit.framework.TestCase;

public class UrlGeneratorTest extends TestCase {
    public void testEditLink() {
        // The expected name equals the input, so the test relies on encoding leaving letters and
        // hyphens unchanged.
        String expectedResult = "/main.php?section=ERDCInstance&subsection=edit&id=3&name=PING-localhost";
        String actual = UrlGenerator.getEditUrl("ERDCInstance", 3L, "PING-localhost");
        assertEquals(expectedResult, actual);
    }

    public void testDeleteLink() {
        String expectedResult = "/main.php?page=Services&subPage=ERDCInstance&subsection=delete&id=10";
        String actual = UrlGenerator.getDeleteUrl("Services", "ERDCInstance", 10L);
        assertEquals(expectedResult, actual);
    }

    public void testViewLink() {
        String expectedResult = "/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=100";
        String actual = UrlGenerator.getViewUrl("Services", "ERDCInstance", 100L);
        assertEquals(expectedResult, actual);
    }

    public void testCloneLink(){
        // Likewise, the underscore in PING_1000 must pass through encoding unchanged.
        String expectedResult = "/main.php?section=ERDCInstance&subsection=clone&id=1000&name=PING_1000";
        String actual = UrlGenerator.getCloneUrl("ERDCInstance", 1000L, "PING_1000");
        assertEquals(expectedResult, actual);
    }
}
