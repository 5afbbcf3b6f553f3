/*
 * Drives EntityViewValidator through request maps and an in-memory view table, checking the error
 * text produced. setUp fills in a valid name and an empty table; each test adds ids, parents,
 * children or stored views, then validate builds the Parameters, loads the table into a new
 * validator and keeps the returned errors.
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
    private HashMap<Long, EntityView> db;

    @Override
    protected void setUp() throws Exception {
        request = new HashMap<>();
        request.put("name", "viewName");
        db = new HashMap<>();
    }

    public void testHappyPath() {
        // With no stored views, parent 2 has no ancestor, and 2 is not child 1, so nothing is
        // reported.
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
        // View 3 is the one being edited and is not stored, so removing it leaves view 4, whose
        // name matches.
        assignIdInput(3);
        addViewToDb(4L, "old-view");
        assignNameInput("old-view");
        
        validate();
        assertHasError("That view name is already in use by another view.");
    }
    
    public void testUpdateViewWithOriginalName(){
        // The stored view and the submitted id are both 5, so the validator drops that entry
        // before comparing and the name counts as unchanged.
        addViewToDb(5L, "same-view");
        assignNameInput("same-view");
        assignIdInput(5);
        
        validate();
        assertNoErrors();
    }
    
    public void testCyclicHierarchy(){
        // Choosing the same view as both parent and child is caught on the first step of the walk.
        inputParentId(2);
        inputChild(2);
        
        validate();
        assertHasError("This configuration would create a loop in the hierarchy.");
    }
    
    public void testCyclicHierarchyFromGrandChild(){
        // The table holds 3 under 2 under 1, so making 3 the parent while submitting 1 as a child
        // would put 1 above itself.
        addChildToParent(2, 1);
        addChildToParent(3, 2);
        inputParentId(3);
        inputChild(1);
        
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
        Long viewId = childId.longValue();
        EntityView view = createView(viewId, "random-name" + viewId);
        view.setParentId(parentId.longValue());
        db.put(viewId, view);
    }

    private void assertHasError(String expectedError) {
        // The first check fails clearly when nothing was reported; the second only looks for the
        // text within the formatted list, so other errors may be present too.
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
    
    private void inputChild(Integer childId){
        request.put("childViews", childId.toString());
    }
    
    private void inputParentId(Integer parentId){
        request.put("parentId", parentId.toString());
    }
}
