/*
 * JUnit 3 tests that drive EntityIconLookup with combinations of type, subtype and platform, then
 * compare the results with expected image paths or CSS classes. For graphic lookups the assert
 * helpers put "/images/" in front of the expected file name. The VMware checks compare CSS classes
 * directly.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntityTypes.SystemType;

import junit.framework.TestCase;

public class EntityIconLookupTest extends TestCase {
    private EntityIconLookup lookup;

    @Override
    protected void setUp() {
        lookup = new EntityIconLookup();
    }

    public void testNoIcon() {
        // Expects type 0 to fall through to the NOICON key, whose mapped value is the empty
        // string.
        assertEquals("", lookup.lookupIconGraphic(0, 0, null));
    }

    public void testSystemIconLookup() {
        assertSubType("icon-SNMP.gif", 6);
        assertSubType("icon-SNMP.gif", 7);
        assertSubType("icon-systemNovell.gif", 4);
        assertSubType("icon-multi-VMWare.gif", 9);
        assertSubType("icon-multi-IBM.gif", 10);
        assertSubType("icon-multi-IBM.gif", 11);
    }

    public void testTypesIconLookup() {
        assertType("icon-node.gif", SystemType.Node);
        assertType("icon-app.gif", SystemType.Application);
        assertType("icon-sla.gif", SystemType.ServiceLevelAgreement);
    }

    public void testDefaultPlatformIcon() {
        // The platform passed to assertPlatform is itself a path returned by a lookup. It matches
        // none of the ERDC names, so it resolves to the default icon.
        assertPlatform("icon-system.gif", lookupPlatform("bogus"));
    }

    public void testPlatformIconLookup() {
        assertPlatform("icon-systemLINUX.gif", "ERDClinux");
        assertPlatform("icon-systemHP.gif", "ERDChpux");
        assertPlatform("icon-systemAIX.gif", "ERDCaix");
        assertPlatform("icon-systemSUN.gif", "ERDCsolaris");
        assertPlatform("icon-systemWINDOWS.gif", "ERDCwindows");
        assertPlatform("icon-systemWmi.gif", "ERDCwmi");
        // Any platform string that is not recognized must resolve to the DEFAULT image.
        assertPlatform("icon-system.gif", "testDefaultNoSystemFound");
    }

    public void testVmwareLookup() throws Exception {
        assertVmware("icon-cluster", 16);
        assertVmware("icon-datacenter", 14);
        assertVmware("icon-folder", 21);
        assertVmware("icon-host", 15);
        assertVmware("icon-resourcepool", 19);
        assertVmware("icon-vapp", 20);
        assertVmware("icon-vcenter", 13);
        assertVmware("icon-vm-off", 18);
        assertVmware("icon-computeresource", 17);
    }

    private void assertType(String expectedIcon, SystemType systemType) {
        assertEquals("/images/" + expectedIcon, lookupType(systemType));
    }

    private String lookupType(SystemType systemType) {
        // For non-system types the subtype argument of 0 has no effect on the result.
        return lookup.lookupIconGraphic(systemType.id, 0, null);
    }

    private void assertSubType(String expectedIcon, long subTypeId) {
        assertEquals("/images/" + expectedIcon, lookupSystemSubType(subTypeId));
    }

    private String lookupSystemSubType(long subTypeId) {
        return lookup.lookupIconGraphic(SystemType.System.id, subTypeId, null);
    }

    private void assertPlatform(String expectedIcon, String platform) {
        assertEquals("/images/" + expectedIcon, lookupPlatform(platform));
    }

    private String lookupPlatform(String platform) {
        // Subtype 1 is none of the snmp, novell, vmware or ibm subtypes, so the result depends on
        // the platform alone.
        return lookup.lookupIconGraphic(SystemType.System.id, 1, platform);
    }

    /**
     * Compares the CSS class rather than the image path.
     */
    private void assertVmware(String expectedCssClass, long subTypeId) {
        assertEquals(expectedCssClass, lookupVmwareIcon(subTypeId));
    }

    private String lookupVmwareIcon(long subTypeId) {
        return lookup.lookupIconCssClass(SystemType.VmwareObject.id, subTypeId, null);
    }

}
