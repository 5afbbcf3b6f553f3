/*
 * Functional test, marked to run on a production database, that archives the users table with a
 * DatabaseArchiver built on a VerbatimQueryBuilder. It then checks the XML written to an in-memory
 * buffer.
 */
package com.meldaro.uptime.archiving.rewrite.functionaltest;

import com.meldaro.uptime.archiving.rewrite.write.DatabaseArchiver;
import com.meldaro.uptime.archiving.rewrite.write.VerbatimQueryBuilder;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.OnProductionDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

@OnProductionDatabase
public class DatabaseArchiverTest extends RegressionTestBase {

    public void testBuildRowFromDatabase() throws UnsupportedEncodingException, IOException {
        VerbatimQueryBuilder queryBuilder = new VerbatimQueryBuilder();
        DatabaseArchiver loader = new DatabaseArchiver(queryBuilder);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(baos);
        loader.setOutputWriter(writer);
        loader.setTableName("users");
        loader.execute(session);
        // A PrintWriter over a stream buffers its output, so it must be flushed before the bytes
        // are read back.
        writer.flush();
        String output = baos.toString("UTF-8");
        baos.close();
        assertFalse(output.isEmpty());
        // The output must contain the users table element, a user_id column and a value exactly
        // equal to admin.
        assertTrue(output.contains("<table name=\"users\">"));
        assertTrue(output.contains("<col name=\"user_id\""));
        assertTrue(output.contains(">admin<"));

    }

}
