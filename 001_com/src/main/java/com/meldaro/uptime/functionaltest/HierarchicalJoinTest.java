/*
 * Builds a three-level chain of entity groups in the data store, with A as parent of B and B as
 * parent of C, then loads A and checks that its sub-group sets are filled two levels deep. setUp
 * saves each group before the next one reads its id as a parent id, so each save has to leave the
 * stored id on the group object. tearDown deletes all three groups by id after each test.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupDeleter;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;

import java.util.Set;

import junit.framework.TestCase;

public class HierarchicalJoinTest extends TestCase {
    private EntityGroup group1;
    private EntityGroup group2;
    private EntityGroup group3;

    @Override
    protected void setUp() throws Exception {
        group1 = new EntityGroup();
        group2 = new EntityGroup();
        group3 = new EntityGroup();
        group1.setName("A");
        saveEntityGroup(group1);
        group2.setName("B");
        // The parent id is read from group1 only after it has been saved, so the group that was
        // just stored is the one linked.
        group2.setParentId(group1.getId());
        saveEntityGroup(group2);
        group3.setName("C");
        group3.setParentId(group2.getId());
        saveEntityGroup(group3);
    }

    private void saveEntityGroup(EntityGroup group) {
        EntityGroupSaver saver = new EntityGroupSaver();
        saver.save(group);
    }

    @Override
    protected void tearDown() throws Exception {
        deleteEntityGroup(group1);
        deleteEntityGroup(group2);
        deleteEntityGroup(group3);
    }

    private void deleteEntityGroup(EntityGroup group) {
        EntityGroupDeleter deleter = new EntityGroupDeleter();
        deleter.setGroupId(group.getId());
        deleter.delete();
    }

    public void testJoin() {
        EntityGroupLoader loader = new EntityGroupLoader();
        loader.setId(group1.getId());
        EntityGroup result = loader.load();
        Set<EntityGroup> subGroups = result.getSubGroups();
        assertEquals(1, subGroups.size());
        for (EntityGroup subgroup : subGroups) {
            assertEquals("B", subgroup.getName());
        }
        assertEquals(1, subGroups.size());
        // Walks the single sub-group again, this time going one level further down to check that C
        // hangs under B.
        for (EntityGroup subgroup : subGroups) {
            assertEquals("B", subgroup.getName());
            Set<EntityGroup> subSubGroups = subgroup.getSubGroups();
            assertEquals(1, subSubGroups.size());
            for (EntityGroup subsubgroup : subSubGroups) {
                assertEquals("C", subsubgroup.getName());
            }
        }

    }

}
