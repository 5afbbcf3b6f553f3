/*
 * Checks a submitted view form against the stored views: the name must be non-empty and not used
 * by another view, and the chosen parent must not lie below the view or its submitted children.
 * setEntityViewsFromDatabase must run first, as both checks read what it builds; all errors found
 * are returned together.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityViewValidator extends Validator {

    /**
     * Maps each stored view id to its parent id, null for a top-level view, so ancestors are found
     * by repeated lookup.
     */
    private Map<Long, Long> hierarchyTree;
    private Map<Long, EntityView> viewMap;

    public EntityViewValidator(Parameters userInput) {
        super(userInput);
    }

    public ValidationErrors validate() {
        Long viewId = userInput.getLong("id");
        String viewName = userInput.getString("name");
        if (isEmpty(viewName)) {
            addError("The view name may not be left blank");
        } else {
            validateUniqueName(viewName, viewId);
        }

        Long parentId = userInput.getLong("parentId");
        validateHierarchyCycle(parentId);

        return errors;
    }

    private void validateUniqueName(String viewName, Long viewId) {
        // Drops the edited view's own entry so keeping its current name is no clash; this changes
        // the map passed in, but hierarchyTree was already built from it. Each other view with the
        // same name adds one more copy of the error.
        viewMap.remove(viewId);
        Collection<EntityView> values = viewMap.values();
        for (EntityView entityView : values) {
            if (viewName.equals(entityView.getName())) {
                addError("That view name is already in use by another view.");
            }
        }
    }

    private boolean isEmpty(String value) {
        return value == null || "".equals(value);
    }

    /**
     * Walks up from the chosen parent through stored parent links; if any ancestor is the view itself
     * or among the submitted children, the hierarchy would loop. Example: stored 3→2→1, parent 3, child 1 gives
     * 3, 2, 1, and 1 is a child.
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
