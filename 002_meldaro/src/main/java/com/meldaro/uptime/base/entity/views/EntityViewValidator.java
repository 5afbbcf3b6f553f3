/*
 * Checks a submitted view against the views already stored: the name must be non-empty and unused
 * by any other view, and the chosen parent must not lead back to the view or its chosen children.
 * setEntityViewsFromDatabase must run before validate, since it supplies the name map and builds
 * the id-to-parent tree both checks read. Errors collect in the inherited list that validate
 * returns.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityViewValidator extends Validator {

    private Map<Long, EntityView> viewMap;
    private Map<Long, Long> hierarchyTree;

    public EntityViewValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {


        Long viewId = userInput.getLong("id");
        String viewName = userInput.getString("name");

        if (ValidationConditions.isEmptyString(viewName))
            addError("The view name may not be left blank");
        else
            validateUniqueName(viewName, viewId);

        Long parentId = userInput.getLong("parentId");
        validateHierarchyCycle(parentId);

        return errors;
    }


    private void validateUniqueName(String viewName, Long viewId) {
        // Dropping the view's own id lets an edit keep its current name; this removes the entry
        // from the map the caller passed in, since that map is held, not copied.
        viewMap.remove(viewId);
        Collection<EntityView> values = viewMap.values();
        for (EntityView entityView : values) {
            // The match is case-sensitive, and each clashing view adds the same message again.
            if (viewName.equals(entityView.getName()))
                addError("That view name is already in use by another view.");
        }
    }

    /**
     * Walks up from the proposed parent; reaching the view itself or any proposed child means a
     * loop. Example: 1 under 2 under 3, parent 3 with child 1 gives 3, then 2, then 1, which
     * matches.
     */
    private void validateHierarchyCycle(Long parentId) {
        List<Long> candidateChildren = userInput.getListOfLongs("childViews");
        Long viewId = userInput.getLong("id");

        while (parentId != null) {
            boolean parentInChildrenList = candidateChildren.contains(parentId) || parentId.equals(viewId);
            if (parentInChildrenList) {
                addError("This configuration would create a loop in the hierarchy.");
                return;
            }
            // An id absent from the tree returns null, ending the walk.
            parentId = hierarchyTree.get(parentId);
        }
    }

    public void setEntityViewsFromDatabase(Map<Long, EntityView> viewMap) {
        this.viewMap = viewMap;
        hierarchyTree = new HashMap<>();
        for (EntityView entityView : viewMap.values()) {
            hierarchyTree.put(entityView.getId(), entityView.getParentId());
        }
    }
}
