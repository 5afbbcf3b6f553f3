/*
 * Checks that adding two separate EntityGroup objects with the same id to a UserGroup leaves one
 * entity group, so duplicates are judged by id rather than by object.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.group.EntityGroup;

import junit.framework.TestCase;

public class UserGroupTest extends TestCase {

    public void testAddEntityGroupKeepsUniqueSet() {
        UserGroup userGroup = new UserGroup();
        Long entityGroupId = 1L;
        userGroup.addEntityGroup(createGroup(entityGroupId));
        userGroup.addEntityGroup(createGroup(entityGroupId));
        assertEquals(1, userGroup.getEntityGroups().size());
    }

    private EntityGroup createGroup(Long id) {
        EntityGroup group = new EntityGroup();
        group.setId(id);
        return group;
    }

}
