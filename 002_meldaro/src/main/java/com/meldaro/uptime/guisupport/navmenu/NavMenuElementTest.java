/*
 * Sets every field except the id and the two display flags, then checks that each getter returns a
 * non-null value.
 */
package com.meldaro.uptime.guisupport.navmenu;

import junit.framework.TestCase;

public class NavMenuElementTest extends TestCase {
    @Override
    protected void setUp() throws Exception {
    }

    @Override
    protected void tearDown() throws Exception {
    }

    public void testCreate() {
        NavMenuElement element = new NavMenuElement();

        element.setDisplayTab(1);
        element.setDefaultRenderer(false);
        element.setMenuKey("base");
        element.setUniqueSection("usection");
        element.setParentSection("parent");
        element.setSectionName("section");
        element.setRenderClass("renderclass");
        element.setRenderClassSubsection("renderclasssub");

        // The int and boolean getters are autoboxed here, so only the six string checks depend on
        // what the setters stored.
        assertNotNull(element.getDisplayTab());
        assertNotNull(element.isDefaultRenderer());
        assertNotNull(element.getMenuKey());
        assertNotNull(element.getUniqueSection());
        assertNotNull(element.getParentSection());
        assertNotNull(element.getSectionName());
        assertNotNull(element.getRenderClass());
        assertNotNull(element.getRenderClassSubsection());
    }
}
