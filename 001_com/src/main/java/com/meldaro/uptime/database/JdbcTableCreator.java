/*
 * Produces CREATE TABLE DDL by passing the table metadata to a generator chosen for the current
 * database type.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.CreateTableGenerator;
import com.meldaro.uptime.database.schema.MsSqlCreateTableGenerator;
import com.meldaro.uptime.database.schema.MysqlCreateTableGenerator;
import com.meldaro.uptime.database.schema.OracleCreateTableGenerator;

public class JdbcTableCreator extends JdbcDdlExecutor<TableMetaData> {

	@Override
	public String getSql() {
        // The plain generator is the fallback for any other type, including a null type when
        // getSql is called before execute has set it.
        CreateTableGenerator generator = new CreateTableGenerator();
		if (isMysql()) {			
			generator = new MysqlCreateTableGenerator();
		} else if (isOracle()) {
			generator = new OracleCreateTableGenerator();
		} else if (isMssql()) {
			generator = new MsSqlCreateTableGenerator();
		}
		
		return generator.generate(getMetaData());		
	}
}
