/*
 * Produces create-table DDL for a TableMetaData by picking a generator for the database type. A
 * type not matched below keeps the generic CreateTableGenerator.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.CreateTableGenerator;
import com.meldaro.uptime.database.schema.H2CreateTableGenerator;
import com.meldaro.uptime.database.schema.MsSqlCreateTableGenerator;
import com.meldaro.uptime.database.schema.MysqlCreateTableGenerator;
import com.meldaro.uptime.database.schema.OracleCreateTableGenerator;

public class JdbcTableCreator extends JdbcDdlExecutor<TableMetaData> {

    @Override
    public String getSql() {
        CreateTableGenerator generator = new CreateTableGenerator();
        // execute sets dbType before getSql runs. When getSql is called on its own, it sees the
        // type that was last set, or null at first, and then uses the generic generator.
        if (isMysql()) {
            generator = new MysqlCreateTableGenerator();
        } else if (isOracle()) {
            generator = new OracleCreateTableGenerator();
        } else if (isMssql()) {
            generator = new MsSqlCreateTableGenerator();
        } else if (isH2()) {
            generator = new H2CreateTableGenerator();
        }
        return generator.generate(getMetaData());
    }

}
