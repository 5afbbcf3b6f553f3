package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class UserInputForServicePageErdcListTest extends TestCase {
    private Parameters parameters;

    @Override
    public void setUp() {
        parameters = new Parameters();
    }

    public void testGetSearchTerm() {
        testEmptySearchTerm();
        assertSearchEquals("Hello", "Hello");
        assertSearchEquals("He llo", "He llo");
        assertSearchEquals("\u0004\u0003", "\u0004\u0003");
    }

    public void testEmptySearchTerm() {
        assertNoSearchTermDefined();
        assertSearchEquals("", "");
    }

    private void assertNoSearchTermDefined() {
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertEquals("", userInput.getSearchTerm());
    }

    private void assertSearchEquals(String searchTerm, String expectedParameter) {
        parameters.put("sSearch", searchTerm);
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertEquals(expectedParameter, userInput.getSearchTerm());
    }
    public void testSortDirection() {
        assertSortDirection("asc");
        assertSortDirection("desc");
    }
    private void assertSortDirection(String direction) {
        parameters.put("sSortDir_0", direction);
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertEquals(direction, userInput.getSortDirections().iterator().next());
    }

    public void testGetSortColumn() {
        assertColumnIndexMatchName("4", "erdc_instance");
        assertColumnIndexMatchName("5", "entityname");
        assertColumnIndexMatchName("6", "servicegroup_name");
        assertColumnIndexMatchName("7", "erdc_base");
        assertSortOnDisallowedColumn();
    }

    private void assertSortOnDisallowedColumn() {
        assertColumnIndexMatchNothing("0");
        assertColumnIndexMatchNothing("9");
    }

    private void assertColumnIndexMatchName(String index, String name) {
        parameters.put("iSortCol_0",index);
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertEquals(name, userInput.getSortColumns().iterator().next());
    }

    private void assertColumnIndexMatchNothing(String index) {
        parameters.put("iSortCol_0",index);
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertTrue(userInput.getSortColumns().isEmpty());
    }

    public void testGetUserId() {
        assertUserIdEquals(2L);
        assertUserIdEquals(20000L);
    }

    private void assertUserIdEquals(Long id) {
        parameters.put("userId",id.toString());
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertEquals(id,userInput.getUserId());
    }

    public void testGetStartElements() {
        assertStartElementsEqual(0);
        assertStartElementsEqual(200000);
    }

    private void assertStartElementsEqual(int startIndex) {
        parameters.put("iDisplayStart", Integer.toString(startIndex));
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertEquals(startIndex, userInput.getStartElements());
    }
    public void testRequiredElements() {
        assertRequiredElementsMatch(10);
        assertRequiredElementsMatch(500);
    }

    private void assertRequiredElementsMatch(int numberOfElements) {
        parameters.put("iDisplayLength", Integer.toString(numberOfElements));
        UserInputForServicePageErdcList userInput = new UserInputForServicePageErdcList(parameters);
        assertEquals(numberOfElements, userInput.getRequiredElements());
    }
}
