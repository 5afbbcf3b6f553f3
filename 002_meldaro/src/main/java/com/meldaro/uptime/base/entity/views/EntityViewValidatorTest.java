/*
 * Drives EntityViewValidator with a string request map, turned into Parameters, and an in-memory
 * map of existing views keyed by id. Each test sets only the inputs it needs, then validate()
 * builds a fresh validator over both maps and keeps the returned errors for the assertions.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class EntityViewValidatorTest extends TestCase {

    private Map<String, String> request;
    private ValidationErrors errors;
    private Map<Long, EntityView> db;

    @Override
    protected void setUp() throws Exception {
        request = new HashMap<>();
        request.put("name", "viewName");
        db = new HashMap<>();
    }

    public void testHappyPath() {
        // Parent 2 is not in the empty view map, so the walk stops after one step without a match.
        inputChild(1);
        inputParentId(2);
        validate();
        assertNoErrors();
    }

    public void testManditoryName() {
        emptyInput("name");
        validate();
        assertHasError("The view name may not be left blank");
    }

    public void testNameInUse() {
        // Id 3 differs from stored view 4, so view 4 stays in the map and its name clashes.
        assignIdInput(3);
        addViewToDb(4L, "old-view");
        assignNameInput("old-view");
        validate();
        assertHasError("That view name is already in use by another view.");
    }

    public void testUpdateViewWithOriginalName() {
        addViewToDb(5L, "same-view");
        assignNameInput("same-view");
        // Id 5 matches the stored view, which is removed before names are compared.
        assignIdInput(5);
        validate();
        assertNoErrors();
    }

    public void testCyclicHierarchy() {
        inputParentId(2);
        inputChild(2);
        validate();
        assertHasError("This configuration would create a loop in the hierarchy.");
    }

    public void testCyclicHierarchyFromGrandChild() {
        // View 2's parent is 1 and view 3's parent is 2, so the walk from 3 reaches the submitted
        // child 1.
        addChildToParent(2, 1);
        addChildToParent(3, 2);
        inputParentId(3);
        inputChild(1);
        validate();
        assertHasError("This configuration would create a loop in the hierarchy.");
    }

    public void testViewAsItsOwnParent() {
        assignIdInput(6);
        // With no stored views, parent 6 equals the submitted id on the very first step.
        inputParentId(6);
        validate();
        assertHasError("This configuration would create a loop in the hierarchy.");
    }

    private void assignIdInput(Integer id) {
        request.put("id", id.toString());
    }

    private void assignNameInput(String inputName) {
        request.put("name", inputName);
    }

    private void addViewToDb(Long viewId, String name) {
        EntityView view = createView(viewId, name);
        db.put(viewId, view);
    }

    private EntityView createView(Long viewId, String name) {
        EntityView view = new EntityView();
        view.setId(viewId);
        view.setName(name);
        return view;
    }

    private void emptyInput(String inputField) {
        request.put(inputField, "");
    }

    private void addChildToParent(Integer childId, Integer parentId) {
        Long viewId = (long) childId;
        // The generated name differs from the request's name, so these views never cause a name
        // clash.
        EntityView view = createView(viewId, "random-name" + viewId);
        view.setParentId((long) parentId);
        db.put(viewId, view);
    }

    private void assertHasError(String expectedError) {
        // Only checks that the text is contained, so other errors reported alongside it still
        // pass.
        assertTrue("There are no errors.", errors.hasError());
        String errorString = errors.getFormattedErrors();

        assertTrue(errorString.contains(expectedError));
    }

    private void assertNoErrors() {
        assertFalse(errors.getFormattedErrors(), errors.hasError());
    }

    private void validate() {
        Parameters userInput = new Parameters(request);
        EntityViewValidator validator = new EntityViewValidator(userInput);
        validator.setEntityViewsFromDatabase(db);
        errors = validator.validate();
    }

    private void inputChild(Integer childId) {
        request.put("childViews", childId.toString());
    }

    private void inputParentId(Integer parentId) {
        request.put("parentId", parentId.toString());
    }
}
