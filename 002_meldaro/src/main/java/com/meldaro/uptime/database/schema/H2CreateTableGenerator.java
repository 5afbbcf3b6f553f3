/*
 * A CreateTableGenerator for H2 that renders columns with H2Dialect. It appends " auto_increment"
 * to an auto-increment primary key column and adds nothing otherwise or for null.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

public class H2CreateTableGenerator extends CreateTableGenerator {

    public H2CreateTableGenerator() {
        setDialect(new H2Dialect());
    }

    public String getPrimaryKeyQualifier(ColumnMetaData primaryKey) {
        if (primaryKey != null && primaryKey.isAutoIncrement()) {
            return " auto_increment";
        } else {
            return "";
        }
    }

}
