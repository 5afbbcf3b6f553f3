/*
 * Generates MySQL CREATE TABLE text for the flattened_topology metadata and prints it. It asserts
 * nothing, so it fails only if generation throws.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.schema.MysqlCreateTableGenerator;

import junit.framework.TestCase;

public class FlattenedTopologyRelationMetaDataTest extends TestCase {
    public void testGenerate() throws Exception {
        MysqlCreateTableGenerator g = new MysqlCreateTableGenerator();

        String create = g.generate(new FlattenedTopologyRelationMetaData());

        System.out.println(create);
    }
}
