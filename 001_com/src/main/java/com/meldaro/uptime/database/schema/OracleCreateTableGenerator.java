/*
 * Uses the Oracle dialect and keeps the base class's empty primary key qualifier.
 */
package com.meldaro.uptime.database.schema;

public class OracleCreateTableGenerator extends CreateTableGenerator {

    public OracleCreateTableGenerator() {
        setDialect(new OracleDialect());
    }

}
