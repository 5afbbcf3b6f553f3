/*
 * Checks the exact SQL text EntityIdListByTypeLoader generates for a type with zero, one, two and
 * three subtypes. The tests set the protected systemType field directly, which works because they
 * sit in the same package. Only getSql is exercised, so no database is touched.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;

import junit.framework.TestCase;

public class EntityIdListByTypeLoaderTest extends TestCase {

    private EntityIdListByTypeLoader loader;

    @Override
    protected void setUp() throws Exception {
        loader = new EntityIdListByTypeLoader();
    }

    public void testGetQueryWithEntityTypeAndNoSubtypes() {
        loader.systemType = EntityTypes.SystemType.System;
        String query = loader.getSql();
        assertEquals("select entity_id from entity where entity_type_id = ?", query);
    }

    /**
     * With a single subtype the parentheses hold one term and no "or".
     */
    public void testGetQueryWithEntityAndOneSubtpe() {
        loader.systemType = EntityTypes.SystemType.System;
        loader.addSubType(EntitySubTypes.SubType.Agent);
        String query = loader.getSql();
        assertEquals("select entity_id from entity where entity_type_id = ? and ( entity_subtype_id = ?)", query);
    }

    public void testGetQueryWithEntityAndTwoSubtpes() {
        loader.systemType = EntityTypes.SystemType.System;
        loader.addSubType(EntitySubTypes.SubType.Agent);
        loader.addSubType(EntitySubTypes.SubType.NetworkDevice);
        String query = loader.getSql();
        assertEquals("select entity_id from entity where entity_type_id = ? and" +
                " ( entity_subtype_id = ? or entity_subtype_id = ?)", query);
    }

    /**
     * Three subtypes give two "or" joins, which checks the size-1 loop bound in
     * generateSubtypesQuery.
     */
    public void testGetQueryWithEntityAndThreeSubtpes() {
        loader.systemType = EntityTypes.SystemType.System;
        loader.addSubType(EntitySubTypes.SubType.Agent);
        loader.addSubType(EntitySubTypes.SubType.NetworkDevice);
        loader.addSubType(EntitySubTypes.SubType.VirtualNode);
        String query = loader.getSql();
        assertEquals("select entity_id from entity where entity_type_id = ? and" +
                " ( entity_subtype_id = ? or entity_subtype_id = ? or entity_subtype_id = ?)", query);
    }
}
