/*
 * Command-line and programmatic entry point that creates the schema defined by UptimeSchema. Any
 * arguments are ignored.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.schema.JdbcSchema;
import com.meldaro.uptime.database.schema.UptimeSchema;

public class SimpleCreateSchema {
    public static void main(String args[]) {
        execute();
    }

    public static void execute() {
        JdbcSchema schema = new UptimeSchema();
        schema.create();
    }
}
