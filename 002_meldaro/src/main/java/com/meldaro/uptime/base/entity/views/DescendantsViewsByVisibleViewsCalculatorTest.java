/*
 * Tests the descendant calculation on a small in-memory fixture. Each test starts from one visible
 * root and one hidden view, adds child views by name, and runs a fresh calculator over all stored
 * views with only the visible ones as roots. It then checks the result by count and by name. Ids
 * are handed out from idCounter in creation order, so a view's id depends only on when it was
 * created.
 */
package com.meldaro.uptime.base.entity.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class DescendantsViewsByVisibleViewsCalculatorTest extends TestCase {

    private List<EntityView> visibleViews;
    private Collection<EntityView> allStoredViews;
    private long idCounter = 1L;
    private Collection<EntityView> descendantViews;

    @Override
    protected void setUp() throws Exception {
        // setUp creates the visible view before the hidden one, which gives them ids 1 and 2 when
        // the counter starts at 1.
        allStoredViews = new ArrayList<EntityView>();
        visibleViews = new ArrayList<EntityView>();

        addVisibleView("visable-view");
        addHiddenView("invisible1");
    }

    /**
     * The hidden view has no parent and is not a root, so it must stay out and only the root
     * remains.
     */
    public void testFlattenViewWithNoChildren() {
        calculateDescendants();

        assertDescendantCount(1);
        assertDescendantsContain("visable-view");
        assertDescendantsMissing("invisible1");
    }

    public void testFlattenWithOneChild() {
        addChildToParent("child1", "visable-view");
        calculateDescendants();

        assertDescendantCount(2);
        assertDescendantsContain("visable-view");
        assertDescendantsContain("child1");
        assertDescendantsMissing("invisible1");
    }

    /**
     * Ids are root 1, hidden 2, child 3 with parent 1, and grandchild 4 with parent 3. The walk
     * from 1 gives {1, 3, 4}, and the count of 3 also rules out the hidden view.
     */
    public void testFlattenWithGrandChild() {
        addChildToParent("child", "visable-view");
        addChildToParent("grandchild", "child");

        calculateDescendants();

        assertDescendantCount(3);
        assertDescendantsContain("visable-view");
        assertDescendantsContain("child");
        assertDescendantsContain("grandchild");

    }

    private void calculateDescendants() {
        DescendantsViewsByVisibleViewsCalculator flattener = new DescendantsViewsByVisibleViewsCalculator();
        flattener.setViewsFromDatabase(allStoredViews);
        descendantViews = flattener.getDescendantsOfViews(visibleViews);
    }

    /**
     * The parent must already exist: getView returns null for an unknown name, and getId would
     * then throw. The child is stored but not made visible, so it can only be reached through its
     * parent link.
     */
    private void addChildToParent(String childName, String parentName) {
        EntityView childView = createView(childName);
        EntityView parentView = getView(parentName);
        Long parentId = parentView.getId();
        childView.setParentId(parentId);
    }

    private EntityView getView(String name) {
        for (EntityView view : allStoredViews) {
            // Returns the first stored view with that name; stored names must be non-null.
            if (view.getName().equals(name)) {
                return view;
            }
        }
        return null;
    }

    private void addHiddenView(String name) {
        createView(name);
    }

    private void addVisibleView(String name) {
        EntityView visibleView = createView(name);
        visibleViews.add(visibleView);
    }

    private void assertDescendantsMissing(String expectedName) {
        EntityView child = getChildFromDescendants(expectedName);
        if (child != null) {
            fail("The view " + expectedName + " is in the descendants list when it shouldn't be.");
        }
    }

    private void assertDescendantsContain(String expectedName) {
        EntityView child = getChildFromDescendants(expectedName);
        if (child == null) {
            fail("There is no view in the descendants list with name: " + expectedName);
        }
    }

    private EntityView getChildFromDescendants(String expectedName) {
        for (EntityView entityView : descendantViews) {
            if (expectedName.equals(entityView.getName())) {
                return entityView;
            }
        }
        return null;
    }

    private void assertDescendantCount(int expectedCount) {
        assertEquals(expectedCount, descendantViews.size());
    }

    private EntityView createView(String name) {
        EntityView view = new EntityView();
        view.setName(name);
        view.setId(idCounter++);
        allStoredViews.add(view);
        return view;
    }
}
