/*
 * Tests Merge on visibility memberships. An original matched by an identical new entry is neither
 * added nor deleted, while a differing new entry is added and the unmatched original is deleted.
 */
package com.meldaro.uptime.base.users.group;

import junit.framework.TestCase;

public class UserGroupVisibleEntityMembershipMergingTest extends TestCase {

    private Merge<UserGroupVisibleEntityMembership> merge;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // A fresh Merge for each test keeps entries from one test out of the next.
        merge = new Merge<>();
    }

    public void testAddSameMembershipIsNotInAddNorDeleteList() {
        addOriginal(34L, 12L);
        addNew(34L, 12L);
        assertEquals("[]", merge.getElementsToAdd().toString());
        assertEquals("[]", merge.getElementsToDelete().toString());
    }

    public void testAddDifferentMembershipIsInAddList() {
        addOriginal(34L, 12L);
        addNew(3L, 1L);
        // The expected strings show each membership printed as [userGroupId,entityId], so [3,1] is
        // the new pair and [34,12] is the stale original.
        assertEquals("[[3,1]]", merge.getElementsToAdd().toString());
        assertEquals("[[34,12]]", merge.getElementsToDelete().toString());
    }

    private void addNew(long userGroupId, long entityId) {
        merge.addNew(createMembership(userGroupId, entityId));
    }

    private void addOriginal(long userGroupId, long entityId) {
        merge.addOriginal(createMembership(userGroupId, entityId));
    }

    private UserGroupVisibleEntityMembership createMembership(long userGroupId, long entityId) {
        return new UserGroupVisibleEntityMembership(userGroupId, entityId);
    }

}
