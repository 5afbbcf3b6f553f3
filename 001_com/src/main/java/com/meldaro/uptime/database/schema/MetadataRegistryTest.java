/*
 * Checks that an unregistered name yields null and that an added UptimeHostMetaData is found under
 * the table name "entity".
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.entity.UptimeHostMetaData;

import junit.framework.TestCase;

public class MetadataRegistryTest extends TestCase {
    public void testLookupByTableName() {
        MetadataRegistry registry = new MetadataRegistry();
        registry.add(new UptimeHostMetaData());
        assertNull(registry.forTableName("does_not_exist"));
        assertTrue(registry.forTableName("entity") instanceof UptimeHostMetaData);
    }
}
