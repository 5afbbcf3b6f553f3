/*
 * Builds metadata for a two-column join table and checks the exact MySQL create statement the
 * generator returns, including the composite primary key. It also checks that the metadata reports
 * itself as a join table.
 */
package com.meldaro.uptime.database.schema.test;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.database.schema.MysqlCreateTableGenerator;

import junit.framework.TestCase;

public class CreateJoinTableGeneratorTest extends TestCase{
    public void testCreateTableWithoutFk(){
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG,"user_id");
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        // TableMetaData needs a subclass that supplies row objects, so this one returns a fresh
        // FakeUserEntity.
        TableMetaData<FakeUserEntity> metaData = new TableMetaData<FakeUserEntity>() {
            @Override
            protected FakeUserEntity createRowObject() {
                return new FakeUserEntity();
            }
        };
        metaData.setTableName("user_entity");
        metaData.addColumn(userIdColumn);
        metaData.addColumn(entityIdColumn);
        metaData.setJoinTable(userIdColumn, entityIdColumn);
        
        MysqlCreateTableGenerator generator = new MysqlCreateTableGenerator();
        String createSql = generator.generate(metaData);
        
        // Each LONG column maps to bigint(20), and every line ends with a newline, including the
        // closing parenthesis, so the comparison is exact.
        String expectedSql = "create table user_entity(\n";
        expectedSql += "user_id bigint(20),\n";
        expectedSql += "entity_id bigint(20),\n";
        expectedSql += "primary key (user_id, entity_id)\n";
        expectedSql += ")\n";
        assertEquals(expectedSql, createSql);
        assertTrue(metaData.isJoinTable());
    }
}
