/*
 * Checks that a ServiceGroupAssociation whose entityGroupId is never set equals, and hashes the
 * same as, one whose entityGroupId is 0, when both hold the same clone reference.
 */
package com.meldaro.uptime.base.servicegroup.association;

import junit.framework.TestCase;

public class ServiceGroupAssociationTest extends TestCase {

    public void testEntityGroupIdNullSameAsZero()  {
        ServiceGroupAssociation ass = new ServiceGroupAssociation();
        ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
        clone.setEntityId(1L);
        clone.setMasterId(2L);
        clone.setServiceGroupId(3L);
        clone.setId(4L);
        ass.setClone(clone);

        ServiceGroupAssociation ass2 = new ServiceGroupAssociation();
        ass2.setClone(clone);
        // Only this field differs from ass, which leaves it unset.
        ass2.setEntityGroupId(0L);

        assertEquals(ass.hashCode(), ass2.hashCode());
        assertEquals(ass, ass2);
    }

}
