/*
 * Unit tests that pin the exact SQL text the entity-id-by-type loader builds. With only a system
 * type set, the query has one placeholder for the type. Each added subtype adds one more
 * placeholder inside a parenthesised OR group.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;

import junit.framework.TestCase;

public class EntityIdListByTypeLoaderTest extends TestCase {

	
	private EntityIdListByTypeLoader loader;
	
	/**
	 * A fresh loader is built before each test, so subtypes added in one test never carry into the
	 * next.
	 */
	@Override
	protected void setUp() throws Exception {
		loader = new EntityIdListByTypeLoader();
	}
	
	public void testGetQueryWithEntityTypeAndNoSubtypes() {
		loader.systemType = EntityTypes.SystemType.System;
		String query = loader.getSql();
		// The assertions compare whole strings, so any change in spacing, such as the space after
		// the opening parenthesis, fails these tests.
		assertEquals("select entity_id from entity where entity_type_id = ?", query);
	}
	
	public void testGetQueryWithEntityAndOneSubtpe() {
		loader.systemType = EntityTypes.SystemType.System;
		// The subtype value never shows up in the SQL text; only the number of added subtypes
		// changes it, one placeholder per call.
		loader.addSubType(1L);
		String query = loader.getSql();
		assertEquals("select entity_id from entity where entity_type_id = ? and ( entity_subtype_id = ?)", query);
	}
	
	public void testGetQueryWithEntityAndTwoSubtpes() {
		loader.systemType = EntityTypes.SystemType.System;
		loader.addSubType(1L);
		loader.addSubType(2L);
		String query = loader.getSql();
		assertEquals("select entity_id from entity where entity_type_id = ? and ( entity_subtype_id = ? or entity_subtype_id = ?)", query);
	}
	
	public void testGetQueryWithEntityAndThreeSubtpes() {
		loader.systemType = EntityTypes.SystemType.System;
		loader.addSubType(1L);
		loader.addSubType(2L);
		loader.addSubType(3L);
		String query = loader.getSql();
		assertEquals("select entity_id from entity where entity_type_id = ? and ( entity_subtype_id = ? or entity_subtype_id = ? or entity_subtype_id = ?)", query);
	}
}
