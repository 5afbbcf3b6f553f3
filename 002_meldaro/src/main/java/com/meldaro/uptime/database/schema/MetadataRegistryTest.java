/*
 * Checks that a registry holding one EntityTable returns null for an unregistered name and returns
 * that table under the name "entity".
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.entity.EntityTable;

import junit.framework.TestCase;

public class MetadataRegistryTest extends TestCase {

    public void testLookupByTableName() {
        MetadataRegistry registry = new MetadataRegistry();

        registry.add(new EntityTable());
        assertNull(registry.forTableName("does_not_exist"));
        assertTrue(registry.forTableName("entity") instanceof EntityTable);

    }


}
