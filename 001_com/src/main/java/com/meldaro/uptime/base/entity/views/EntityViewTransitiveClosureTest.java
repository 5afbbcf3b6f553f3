/*
 * Tests that expanding the user-visible views yields those views plus every view below them
 * through parentId links, while stored views outside those branches stay out. Each test builds
 * views in memory, hands all stored views and the visible subset to EntityViewTransitiveClosure,
 * then checks the result by name and size. setUp stores "visable-view" as id 1, visible, and
 * "invisible1" as id 2, hidden, so views added later in a test get ids from 3.
 */
package com.meldaro.uptime.base.entity.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class EntityViewTransitiveClosureTest extends TestCase {

    private List<EntityView> visibleViews;
    private Collection<EntityView> allStoredViews;
    /**
     * Bumped by createView, so ids follow creation order; JUnit 3 builds a fresh test instance per
     * test method, so each test restarts at 1.
     */
    private long idCounter = 1;
    private Collection<EntityView> transitiveChildren;

    @Override
    protected void setUp() throws Exception {
        allStoredViews = new ArrayList<>();
        visibleViews = new ArrayList<>();
        
        addVisibleView("visable-view");
        addHiddenView("invisible1");
    }
    
    public void testFlattenViewWithNoChildren() {
        calculateTransitiveClosure();
        assertTransitiveViewCount(1);
        assertTransitiveContains("visable-view");
        assertTransitiveDoesNotHave("invisible1");
    }
    
    public void testFlattenWithOneChild() {
        addChildToParent("child1", "visable-view");
        calculateTransitiveClosure();
        assertTransitiveViewCount(2);
        assertTransitiveContains("visable-view");
        assertTransitiveContains("child1");
        assertTransitiveDoesNotHave("invisible1");
    }
    
    public void testFlattenWithGrandChild() {
        addChildToParent("child", "visable-view");
        addChildToParent("grandchild", "child");
        calculateTransitiveClosure();
        // A count of 3 already shows invisible1 is left out, since visable-view, child and
        // grandchild fill all three places.
        assertTransitiveViewCount(3);
        assertTransitiveContains("visable-view");
        assertTransitiveContains("child");
        assertTransitiveContains("grandchild");
    }
    
    private void calculateTransitiveClosure() {
        EntityViewTransitiveClosure flattener = new EntityViewTransitiveClosure();
        flattener.setViewsFromDatabase(allStoredViews);
        // Every stored view, visible or hidden, is the pool descendants are looked up in; only
        // visibleViews are the starting points.
        transitiveChildren = flattener.transitiveClosure(visibleViews);
    }

    /**
     * The parent must already be stored under that name, or getView returns null and getId throws
     * NullPointerException. The child is stored but not made visible, so it can reach the result
     * only through its parent.
     */
    private void addChildToParent(String childName, String parentName) {
        EntityView childView = createView(childName);
        EntityView parentView = getView(parentName);
        Long parentId = parentView.getId();
        childView.setParentId(parentId);
    }

    private EntityView getView(String name) {
        for (EntityView view : allStoredViews) {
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

    private void assertTransitiveDoesNotHave(String expectedName) {
        EntityView transitiveChild = getTransitiveChild(expectedName);
        if (transitiveChild != null) {
            fail("The view " + expectedName + " is in the transitive closure when it shouldn't be.");
        }        
    }

    private void assertTransitiveContains(String expectedName) {
        EntityView transitiveChild = getTransitiveChild(expectedName);
        if (transitiveChild == null) {
            fail("There is no view in the transitive closure with name: " + expectedName);
        }
    }

    private EntityView getTransitiveChild(String expectedName) {
        for (EntityView entityView : transitiveChildren) {
            // Calling equals on the expected name keeps a view with a null name from throwing.
            if (expectedName.equals(entityView.getName())) {
                return entityView;
            }
        }
        return null;
    }

    private void assertTransitiveViewCount(int expectedCount) {
        assertEquals(expectedCount, transitiveChildren.size());
    }

    private EntityView createView(String name) {
        EntityView view = new EntityView();
        view.setName(name);
        view.setId(idCounter++);
        allStoredViews.add(view);
        return view;
    }
}
