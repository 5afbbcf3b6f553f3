/*
 * Saves a three-level chain of entity groups A → B → C through the shared regression session. It
 * loads A by id and asserts that A has exactly one subgroup B and that B has exactly one subgroup
 * C. The groups are removed in reverse order after each test.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupDeleter;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.util.Set;

public class HierarchicalJoinTest extends RegressionTestBase {
    /**
     * Fields hold the saved groups so tearDown can delete them by their assigned ids.
     */
    private EntityGroup group1;
    private EntityGroup group2;
    private EntityGroup group3;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        group1 = new EntityGroup();
        group2 = new EntityGroup();
        group3 = new EntityGroup();

        // Builds the hierarchy A -> B -> C
        group1.setName("A");
        saveEntityGroup(group1);

        group2.setName("B");
        // The parent id is read from group1 after it was saved, so the saves must happen top-down
        // for each child to get its parent's id.
        group2.setParentId(group1.getId());
        saveEntityGroup(group2);

        group3.setName("C");
        group3.setParentId(group2.getId());
        saveEntityGroup(group3);

    }

    private void saveEntityGroup(EntityGroup group) {
        EntityGroupSaver saver = new EntityGroupSaver();
        // Uses the session provided by RegressionTestBase, shared with the loader and deleter.
        saver.setSession(session);
        saver.save(group);
    }

    @Override
    protected void tearDown() throws Exception {
        // Deletes children before parents, the reverse of the creation order, and only then lets
        // the base class tear down.
        deleteEntityGroup(group3);
        deleteEntityGroup(group2);
        deleteEntityGroup(group1);
        super.tearDown();
    }

    private void deleteEntityGroup(EntityGroup group) {
        EntityGroupDeleter deleter = new EntityGroupDeleter();
        deleter.setSession(session);
        deleter.setGroupId(group.getId());
        deleter.delete();
    }

    public void testJoin() {
        EntityGroupLoader loader = new EntityGroupLoader();
        loader.setId(group1.getId());
        // The loader is given only A's id. The rest of the tree is reached through getSubGroups on
        // the loaded objects.
        EntityGroup result = loader.load(session);
        Set<EntityGroup> subGroups = result.getSubGroups();
        assertEquals(1, subGroups.size());
        for (EntityGroup subgroup : subGroups) {
            assertEquals("B", subgroup.getName());
        }

        assertEquals(1, subGroups.size());
        for (EntityGroup subgroup : subGroups) {
            assertEquals("B", subgroup.getName());
            // The second level is read through the first-level subgroup object, so this checks
            // that the join reaches two levels deep.
            Set<EntityGroup> subSubGroups = subgroup.getSubGroups();
            assertEquals(1, subSubGroups.size());
            for (EntityGroup subsubgroup : subSubGroups) {
                assertEquals("C", subsubgroup.getName());
            }
        }
    }
}
