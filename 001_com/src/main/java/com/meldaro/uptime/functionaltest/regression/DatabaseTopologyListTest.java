/*
 * Unit tests for the static full table list. The list must hold no duplicates, must match the
 * tables the database reports in both directions, and must be ordered so that every table comes
 * after each table its foreign keys reference. The database side comes from the nested loader
 * running a table listing. The ordering side comes from the schema's metadata registry.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.command.DatabaseTopologyList;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.JdbcSchema;
import com.meldaro.uptime.database.schema.MetadataRegistry;
import com.meldaro.uptime.database.schema.UptimeSchema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

public class DatabaseTopologyListTest extends TestCase {

	public void testListHasNoDuplicates() {
		List<String> tableList = DatabaseTopologyList.getFullTableList();
		Set set = new HashSet();
		set.addAll(tableList);
		
		// For a list like [a, b, a], the set holds 2 names against 3 entries, so the test fails.
		if (tableList.size() != new ArrayList(set).size()) {
			fail("duplicate(s) exist in the topology list");
		}
	}
	
	public void testFullListHasAllTables() {
		TableListLoader loader = new TableListLoader();
		List<String> databaseTableCount = loader.execute();
		List<String> tableList = DatabaseTopologyList.getFullTableList();

		for (String tableNameFromDatabase : databaseTableCount) {
			if (!tableList.contains(tableNameFromDatabase)) {
				fail("could not find db table '" + tableNameFromDatabase
						+ "' in topology list");
			}
		}

		for (String tableNameFromList : tableList) {
			if (!databaseTableCount.contains(tableNameFromList)) {
				fail("could not find table '" + tableNameFromList
						+ "' in database list");
			}
		}
		
		// The containment loops pass even with repeated names, for example [a, a] against [a], so
		// this size check catches that case.
		assertEquals("database count and topology list are different",
				databaseTableCount.size(), tableList.size());
	}
	
	public void testListIsTopologicallySorted() {
		Set<String> seenSoFar = new TreeSet<String>();

		JdbcSchema schema = new UptimeSchema();
		MetadataRegistry registry = schema.getMetadataRegistry();
		
		for (String tableName : DatabaseTopologyList.getFullTableList()) {
			// The table is marked seen before its keys are checked, so a foreign key pointing to
			// the same table passes.
			seenSoFar.add(tableName);
			
			TableMetaData<?> metadata = registry.forTableName(tableName);
			for (ForeignKeyConstraint constraint : metadata.getForeignKeyConstraints()) {
				String otherTable = constraint.getReferenceTable();
				
				if (!seenSoFar.contains(otherTable)) {
					fail("FK from " + tableName + " to " + otherTable);
				}
			}
		}
	}
	
	public class TableListLoader extends JdbcExecutor<List<String>> {

		@Override
		public String getSql() {
			return "show tables";
		}

		@Override
		public List<String> doWork(PreparedStatement stmt) throws SQLException {
			ResultSet rs = stmt.executeQuery();
			
			List<String> tableList = new ArrayList<String>();
			while (rs.next()) {
				// Column 1 of each row holds one table name.
				tableList.add(rs.getString(1));
			}
			
			return tableList;
		}
	}
}
