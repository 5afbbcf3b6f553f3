/*
 * Functional test comparing the ERDC definition tables with expected text snapshots under
 * testing/erdcloader, plus schema checks on performance and ERDC tables. Each table check selects
 * the listed columns ordered by the first one, writes every row as pipe-separated values and
 * compares the trimmed text with the trimmed file. setUp opens a connection from the loaded
 * configuration. Only when the static ranLoader flag is false does it clear the ERDC tables, reset
 * their auto-increment counters and run ERDCLoaderAll, once per JVM.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.UptimeConnection;
import com.meldaro.uptime.base.erdcloader.ERDCLoaderAll;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Slurper;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import junit.framework.TestCase;

public class ERDCLoaderFunctionalTest extends TestCase {

	private Connection connection;
	/**
	 * Relative path, resolved against the working directory the tests are started from.
	 */
	private File testDir = new File("testing", "erdcloader");
	/**
	 * Static because JUnit creates a new instance for each test method, so an instance field could
	 * not carry the flag from one test to the next.
	 */
	static boolean ranLoader = true;

	/**
	 * The expected data files are read from testing/erdcloader.
	 */
	@Override
	public void setUp() throws Exception {
		connection = getConnection();
		if (ranLoader) {
			return;
		}
		// Set before clearing and loading, so later setUp calls skip the reload even if this one
		// throws.
		ranLoader = true;
		deleteDataFromErdcTables();
		ERDCLoaderAll.main(new String[0]);
	}

	private void deleteDataFromErdcTables() throws SQLException {
		String[] tables = new String[] { "erdc_base", "erdc_parameter",
				"erdc_perf_display_lookup", "erdc_select_option",
				"erdc_status_retention", "validation_error_message",
				"validation_rule_parameters" };
		for (String table : tables) {
			deleteAll(table);
		}
	}

	private void deleteAll(String tableName) throws SQLException {
		dosql("delete from " + tableName);
		// Restarting auto-increment at 1 makes reloaded ids start again from 1, which the
		// snapshots need because they include the id columns.
		dosql("alter table " + tableName + " auto_increment = 1");
	}

	private void dosql(String sql) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement(sql);
		stmt.execute();
	}

	/**
	 * Checks the query format that every snapshot comparison relies on.
	 */
	public void testSql() {
		String tableName = "foo";
		String[] fields = { "a", "b" };

		assertEquals("select a, b from foo order by a", getSql(tableName,
				fields));
	}

	public void testErdcBaseTable() throws SQLException, IOException {
		String tableName = "erdc_base";
		String[] fields = { "erdc_base_id", "erdc_base_type_id", "name",
				"version", "class", "exec", "external", "performance_type" };
		assertCorrectContents(tableName, fields);
	}

	public void testERDCParameter() throws SQLException, IOException {
		String tableName = "erdc_parameter";
		String[] fields = { "erdc_parameter_id", "erdc_base_id",
				"data_type_id", "erdc_gui_type_id",
				"comparison_rule_type_id", "name", "screen_order",
				"parameter_type", "gui_basic", "units", "short_description",
				"long_description", "length", "control_options",
				"default_value", "range_type", "parent_group_erdc_parameter_id",
				"parent_range_erdc_parameter_id",
				"sub_parent_range_erdc_parameter_id" };
		assertCorrectContents(tableName, fields);
	}

	
	public void testERDCPerfDisplayLookup() throws SQLException, IOException {
		String tableName = "erdc_perf_display_lookup";
		String[] fields = { "erdc_perf_display_lookup", "erdc_base_class",
				"erdc_parameter_group", "erdc_parameter_name",
				"erdc_parameter_id", "erdc_base_id" };
		assertCorrectContents(tableName, fields);
	}

	public void testERDCSelectOption() throws SQLException, IOException {
		String tableName = "erdc_select_option";
		String[] fields = { "erdc_select_option_id", "erdc_parameter_id",
				"name" };
		assertCorrectContents(tableName, fields);
	}

	public void testERDCValidationErrorMessage() throws SQLException,
			IOException {
		String tableName = "validation_error_message";
		String[] fields = { "validation_error_message_id",
				"erdc_validation_rule_id", "erdc_parameter_id", "message" };
		assertCorrectContents(tableName, fields);
	}

	public void testValidationRuleParameters() throws SQLException, IOException {
		String tableName = "validation_rule_parameters";
		String[] fields = { "validation_rule_parameters_id",
				"erdc_validation_rule_id", "erdc_parameter_id" };
		assertCorrectContents(tableName, fields);
	}

	public void testBigIntegerColumns() throws SQLException {
		// 5,000,000,000 is larger than Integer.MAX_VALUE (2,147,483,647), so the round trip below
		// only matches if every column keeps 64-bit values.
		long hugeValue = 5000000000l;
		assertTrue(hugeValue > Integer.MAX_VALUE);
		String table = "performance_disk";
		String columns = "pct_busy, avque, rw_s, blks_s, avwait, avserv";
		String insert = "insert into " + table + " (" + columns + ") values (?, ?, ?, ?, ?, ?)";
		PreparedStatement stmt = connection.prepareStatement(insert);
		for (int i = 1; i <= 6; i++) {
			stmt.setLong(i, hugeValue);
		}
		stmt.execute();
		String select = "select " + columns + " from " + table;
		stmt = connection.prepareStatement(select);
		ResultSet rs = stmt.executeQuery();
		// Only the first returned row is checked, so the table is expected to hold just the row
		// inserted above.
		rs.next();
		for (int i = 1; i <= 6; i++) {
			String fieldName = rs.getMetaData().getColumnName(i);
			// The column name is the assertion message, so a failure names the column that lost
			// the value.
			assertEquals(fieldName, hugeValue, rs.getLong(i));
		}
		rs.close();
	}

    /**
     * Passes if the query runs at all; an SQLException, for example from a missing column, is
     * printed and turned into a failure.
     */
    public void testTcpRetransColumn() {
        String select = "select tcp_retrans from performance_aggregate";
        try {
            PreparedStatement stmt = connection.prepareStatement(select);
            stmt.executeQuery();
        } catch (SQLException e) {
            Debug.printStackTrace(e);
            fail("performance_aggregate has no tcpretrans column");
        }
    }

    public void testExternalFlag() throws SQLException {
        // Exactly one erdc_base row may have a nonzero external flag, and its name must be
        // External Check.
        String select = "select name from erdc_base where external <> 0";
        PreparedStatement stmt = connection.prepareStatement(select);
        ResultSet rs = stmt.executeQuery();
        int count = 0;
        while (rs.next()) {
            count++;
            assertEquals("External Check", rs.getString(1));
        }
        assertEquals(1, count);
    }

	private void assertCorrectContents(String tableName, String[] fields)
			throws IOException, SQLException {

		String tableContents = getTableContents(tableName, fields);

		File f = new File(testDir, tableName + ".txt");
		String expectedContents = new Slurper().slurp(f);
		// Trimming both sides ignores surrounding whitespace, such as the newline after the last
		// row.
		assertEquals(expectedContents.trim(), tableContents.trim());
	}

	/**
	 * Each row becomes a line such as |1|x| for fields a and b holding 1 and x; an SQL NULL comes
	 * out as the text null, because getString returns null and StringBuffer.append writes it as
	 * null.
	 */
	private String getTableContents(String tableName, String[] fields)
			throws SQLException {
		String sql = getSql(tableName, fields);
		PreparedStatement stmt = connection.prepareStatement(sql);
		ResultSet rs = stmt.executeQuery();

		StringBuffer results = new StringBuffer();
		while (rs.next()) {
			for (int i = 0; i < fields.length; i++) {
				results.append("|");
				results.append(rs.getString(fields[i]));
			}
			results.append("|\n");
		}

		String tableContents = results.toString();
		return tableContents;
	}

	/**
	 * Joins the fields with comma and space and orders by the first one; fields must not be empty,
	 * or fields[0] throws ArrayIndexOutOfBoundsException.
	 */
	private String getSql(String tableName, String[] fields) {
		StringBuffer buf = new StringBuffer();
		buf.append("select ");
		boolean first = true;
		for (String f : fields) {
			if (first) {
				first = false;
			} else {
				buf.append(", ");
			}
			buf.append(f);
		}
		buf.append(" from " + tableName + " order by " + fields[0]);
		String sql = buf.toString();
		return sql;
	}

	/**
	 * Returns the raw JDBC connection held by the UptimeConnection, for running prepared
	 * statements directly.
	 */
	public static Connection getConnection() {
		Uptime.loadConfig();

		ConnectionDefinition connDef = Uptime.getConnectionDefinition();
		UptimeConnection uconn = new UptimeConnection();
		uconn.connect();
		return uconn.getConnection();
	}

}
