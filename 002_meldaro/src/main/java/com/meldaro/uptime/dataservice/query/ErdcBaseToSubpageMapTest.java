/*
 * Checks the two edge paths of ErdcBaseToSubpageMap: an unknown base name falls back to
 * "ERDCInstance", and every subsection outside ALLOWED_SUBSECTIONS throws.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.gui.html.SubSection;

import java.util.EnumSet;

import junit.framework.TestCase;

public class ErdcBaseToSubpageMapTest extends TestCase {

    public void testUnmappedService() {
        String subPage = ErdcBaseToSubpageMap.getSubPageFor("!this can't possibly be a service name",
                SubSection.VIEW);
        assertEquals("ERDCInstance", subPage);
    }

    /**
     * Any exception counts as a pass, and an empty complement would pass without a single call.
     */
    public void testDisallowedSubsectionsThrow() {
        final EnumSet<SubSection> disallowedSubsections =
                EnumSet.complementOf(ErdcBaseToSubpageMap.ALLOWED_SUBSECTIONS);
        for (SubSection subSection : disallowedSubsections) {
            try {
                ErdcBaseToSubpageMap.getSubPageFor("someService", subSection);
                fail("Disallowed subsection: " + subSection.name() + " should throw.");
            } catch (Exception ignored) {
            }
        }
    }
}
