/*
 * Generates MSSQL create table statements. The primary key gets " identity(1,1)" only when its
 * type is LONG and it is auto-increment; otherwise nothing is appended.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class MsSqlCreateTableGenerator extends CreateTableGenerator {

    public MsSqlCreateTableGenerator() {
        setDialect(new MssqlDialect());
    }

    @Override
    public String getPrimaryKeyQualifier(ColumnMetaData primaryKey) {
        String identity = "";
        if (ColumnType.LONG.equals(primaryKey.getType()) && primaryKey.isAutoIncrement()) {
            identity = " identity(1,1)";
        }
        return identity;
    }

}
