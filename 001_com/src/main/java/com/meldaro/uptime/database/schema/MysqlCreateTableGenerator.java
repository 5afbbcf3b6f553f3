/*
 * Generates MySQL create table statements. Any auto-increment primary key gets " auto_increment",
 * whatever its type. A null or non-auto-increment key gets nothing.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

public class MysqlCreateTableGenerator extends CreateTableGenerator {

    public MysqlCreateTableGenerator() {
        setDialect(new MysqlDialect());
    }

    @Override
    public String getPrimaryKeyQualifier(ColumnMetaData primaryKey) {
        if (primaryKey != null && primaryKey.isAutoIncrement()) {
            return " auto_increment";
        } else {
            return "";
        }
    }
}
