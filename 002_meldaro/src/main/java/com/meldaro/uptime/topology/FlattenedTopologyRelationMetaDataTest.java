/*
 * Generates MySQL create-table text for the flattened_topology table and prints it; nothing is
 * asserted, so the test fails only if generation throws.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.schema.MysqlCreateTableGenerator;

import junit.framework.TestCase;

public class FlattenedTopologyRelationMetaDataTest extends TestCase {
	
	public void testGenerate() throws Exception {
		MysqlCreateTableGenerator generator = new MysqlCreateTableGenerator();
		
		String result = generator.generate(new FlattenedTopologyTable());
	
		System.out.println(result);
	}
}
