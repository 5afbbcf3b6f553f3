/*
 * Two database-backed tests of archive metadata. The first dumps the users table with
 * DatabaseArchiver into a string, reads the first dumped row back with ArchiveRowReader, and binds
 * its receive_alerts value into a query against that same row. The second asks
 * ArchiveRowMetaDataExtractor for the type name of a decimal result column. Both take a session
 * from SessionManager and close it in finally.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveRow;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveRowReader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.schema.UptimeSchema;
import com.meldaro.uptime.database.session.SessionManager;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import junit.framework.TestCase;

/**
 * A boolean column of the setup's users table is dumped and its value read back into a statement.
 */
public class ArchiveRowMetaDataExtractorTest extends TestCase {

    public void testBooleanColumnIsDumpedAndReadBack() throws Exception {
        Session session = SessionManager.getSession();
        try {
            StringWriter dump = new StringWriter();
            DatabaseArchiver archiver = new DatabaseArchiver(new VerbatimQueryBuilder());
            archiver.setOutputWriter(dump);
            archiver.setTableName("users");
            archiver.execute(session);

            // The dump is wrapped in a single <tables> element so the reader sees one document;
            // only the first row it returns is checked.
            ArchiveRow row = new ArchiveRowReader(new StringReader("<tables>" + dump + "</tables>"),
                    new UptimeSchema().getMetadataRegistry()).getNextRow();
            for (ArchiveColumn column : row.getColumns()) {
                if ("receive_alerts".equals(column.getName())) {
                    PreparedStatement stmt = session.connection().prepareStatement(
                            "select count(*) from users where user_id = ? and receive_alerts = ?");
                    stmt.setLong(1, row.getPrimaryKeyId());
                    // A count of 1 shows that the value read from the dump, bound back as
                    // parameter 2, still matches the stored boolean for that user id.
                    column.setToStatement(stmt, 2);
                    ResultSet rs = stmt.executeQuery();
                    rs.next();
                    assertEquals(1, rs.getInt(1));
                    return;
                }
            }
            // Reached only when the first dumped row has no receive_alerts column.
            fail("receive_alerts not dumped");
        } finally {
            session.close();
        }
    }

    public void testDecimalColumnIsExtracted() throws Exception {
        Session session = SessionManager.getSession();
        try {
            ResultSet rs = session.connection().createStatement()
                    .executeQuery("select cast(1.5 as decimal(10,2)) as amount");
            // The cast column is expected to come back with the type name decimal; "t" is the
            // table name handed to the extractor.
            List<ArchiveColumnMetaData> columns = new ArchiveRowMetaDataExtractor().extract(rs.getMetaData(), "t");
            assertEquals("decimal", columns.get(0).getTypeName());
        } finally {
            session.close();
        }
    }
}
