/*
 * JUnit 3 tests for PhpUserPermissionsCleaner, covering candidate-line detection, the mapping from
 * constants and literals to method names, and full line rewrites with varied spacing.
 */
package com.meldaro.uptime.base.util.php;

import java.text.ParseException;

import junit.framework.TestCase;

public class PhpUserPermissionsCleanerTest extends TestCase {
    
    private PhpUserPermissionsCleaner cleaner;

    /**
     * JUnit calls this before each test, so every test gets its own cleaner.
     */
    protected void setUp() throws Exception {
        cleaner = new PhpUserPermissionsCleaner();
    }

    public void testIdentifyIsAllowedString() {
        assertTrue(cleaner.isCandidateString("user->isAllowed("));
        assertFalse(cleaner.isCandidateString("some random string"));
        // Rejected because "isAllowedParm" lacks the parenthesis directly after "isAllowed".
        assertFalse(cleaner.isCandidateString("if(self::isAllowedParm($k)){"));
        // Rejected only because the line contains "function", even though it has "isAllowed(".
        assertFalse(cleaner.isCandidateString("public function isAllowed($section, $action = '') {"));
    }
    
    public void testGetMethodFromConstant() {
        assertEquals("canView", cleaner.getActionFromPermissionConstant("UptimeUser::CAN_VIEW"));
        assertEquals("canAdd", cleaner.getActionFromPermissionConstant("UptimeUser::CAN_ADD"));
        assertEquals("canEdit", cleaner.getActionFromPermissionConstant("UptimeUser::CAN_EDIT"));
        assertEquals("canDelete", cleaner.getActionFromPermissionConstant("UptimeUser::CAN_DELETE"));
    }
    
    /**
     * Each of the three spacing variants passes because the constant regex allows any run of
     * spaces on either side of "::".
     */
    public void testGetMethodFromConstantWithSpaces() {
        assertEquals("canView", cleaner.getActionFromPermissionConstant("UptimeUser:: CAN_VIEW"));
        assertEquals("canView", cleaner.getActionFromPermissionConstant("UptimeUser ::CAN_VIEW"));
        assertEquals("canView", cleaner.getActionFromPermissionConstant("UptimeUser :: CAN_VIEW"));
    }
    
    public void testReplaceIsAllowedFragment() throws ParseException {
        String view = "JUNKisAllowed(UptimeUser::SECTION_USER,UptimeUser::CAN_VIEW)MOREJUNK";
        // Here group 2 is " UptimeUser :: SECTION_USER" with its leading space, so replacing it
        // with "Page::USER" also removes the space. Removing ", UptimeUser :: CAN_ADD" leaves
        // "(Page::USER)".
        String add = "JUNKisAllowed( UptimeUser :: SECTION_USER, UptimeUser :: CAN_ADD)MOREJUNK";
        String edit = "JUNKisAllowed(UptimeUser:: SECTION_USER , UptimeUser:: CAN_EDIT )MOREJUNK";
        String delete = "JUNKisAllowed(UptimeUser ::SECTION_USER,   UptimeUser ::CAN_DELETE)MOREJUNK";
        
        assertEquals("JUNKcanView(Page::USER)MOREJUNK", cleaner.getPropsedCode(view));
        assertEquals("JUNKcanAdd(Page::USER)MOREJUNK", cleaner.getPropsedCode(add));
        assertEquals("JUNKcanEdit(Page::USER)MOREJUNK", cleaner.getPropsedCode(edit));
        assertEquals("JUNKcanDelete(Page::USER)MOREJUNK", cleaner.getPropsedCode(delete));
    }
    
    public void testGetMethodFromLiteral() {
        assertEquals("canView", cleaner.getActionFromPermissionConstant("view"));
        assertEquals("canAdd", cleaner.getActionFromPermissionConstant("add"));
        assertEquals("canEdit", cleaner.getActionFromPermissionConstant("edit"));
        assertEquals("canDelete", cleaner.getActionFromPermissionConstant("delete"));
    }
    
    /**
     * These three sections set the method name themselves and take no page argument.
     */
    public void testActionMethods() {
        assertPageAndAction("SECTION_UPTIME_ADMIN", "isAdmin");
        assertPageAndAction("SECTION_ACK", "canAcknowledgeAlerts");
        assertPageAndAction("SECTION_REPORT", "canSaveReports");
    }
    
    public void testIsAdminMethod() throws ParseException {
        // With one argument group 3 is null, so only the method name and section change, leaving
        // an empty argument list.
        assertEquals("if ($this->user->isAdmin()) {", cleaner.getPropsedCode("if ($this->user->isAllowed(UptimeUser :: SECTION_UPTIME_ADMIN)) {"));
    }

    /**
     * Checks both halves of the section mapping: the action name and the empty page constant.
     */
    private void assertPageAndAction(String adminConstant, String expectedAction) {
        assertEquals(expectedAction, cleaner.getActionFromSectionConstant(adminConstant));
        assertEquals("", cleaner.getNewPageConstant(adminConstant));
    }

}
