/*
 * Checks that after eight NavMenuElement properties are set, their getters return non-null values.
 */
package com.meldaro.uptime.guisupport.navmenu;

import junit.framework.TestCase;

public class NavMenuElementTest extends TestCase {

    /**
     * No fixture is needed, because the test builds its own element.
     */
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
        element.setErdcBaseClass("base");
        element.setUniqueSection("usection");
        element.setParentSection("parent");
        element.setSectionName("section");
        element.setRenderClass("renderclass");
        element.setRenderClassSubsection("renderclasssub");
        // getDisplayTab and isDefaultRenderer return primitives, which assertNotNull autoboxes, so
        // those two checks pass for any value. Only the six string getters can fail here.
        assertNotNull(element.getDisplayTab());
        assertNotNull(element.isDefaultRenderer());
        assertNotNull(element.getErdcBaseClass());
        assertNotNull(element.getUniqueSection());
        assertNotNull(element.getParentSection());
        assertNotNull(element.getSectionName());
        assertNotNull(element.getRenderClass());
        assertNotNull(element.getRenderClassSubsection());
    }
    
}
