/*
 * Confirms that EntityTypes builds exactly six types, one per SystemType constant.
 */
package com.meldaro.uptime.base.entity;

import java.util.List;

import junit.framework.TestCase;

public class EntityTypesTest extends TestCase {

    private EntityTypes manager;

    @Override
	protected void setUp() throws Exception {
        manager = new EntityTypes();
    }

    public void testGetTypeList() {
        List<EntityType> list = manager.getTypeList();
        assertEquals(6, list.size());
    }
}
