/*
 * Checks the table list from `DatabaseTopologyList` three ways: no name appears twice, it matches
 * the tables that actually exist in the connected database, and every table comes after each table
 * it references by a foreign key. The real table names come from JDBC metadata through
 * `TableListLoader`, run on the shared session. The foreign keys come from the `UptimeSchema`
 * metadata registry rather than from the live database.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.DatabaseTopologyList;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.DatabaseMetadataLoader;
import com.meldaro.uptime.database.schema.JdbcSchema;
import com.meldaro.uptime.database.schema.MetadataRegistry;
import com.meldaro.uptime.database.schema.UptimeSchema;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

public class DatabaseTopologyListTest extends RegressionTestBase {

	public void testListHasNoDuplicates() {
		List<String> tableList = DatabaseTopologyList
				.getFullTableList();
		List<String> duplicates = getDuplicates(tableList);
		if (!duplicates.isEmpty()) {
			fail("duplicate(s) exist in the topology list : "
					+ duplicates.toString());
		}
	}

	/**
	 * Collects each repeated occurrence: the input a, b, a, a gives a, a. This works because
	 * `addAll` calls the overridden `add` once per element.
	 */
	private List<String> getDuplicates(Collection<String> list) {
		final List<String> duplicatedObjects = new ArrayList<String>();
		Set<String> set = new HashSet<String>() {
			@Override
			public boolean add(String e) {
				if (contains(e)) {
					duplicatedObjects.add(e);
				}
				return super.add(e);
			}
		};
		set.addAll(list);
		return duplicatedObjects;
	}

	/**
	 * Compares in both directions and reports both differences in one failure message, one line
	 * per direction.
	 */
	public void testFullListHasAllTables() {
		TableListLoader loader = new TableListLoader();
		List<String> databaseTableCount = loader.execute(session);
		List<String> tableList = DatabaseTopologyList
				.getFullTableList();
		List<String> notFoundTopology = new ArrayList<String>();
		List<String> notFoundDatabase = new ArrayList<String>();
		for (String tableNameFromDatabase : databaseTableCount) {
			if (!tableList.contains(tableNameFromDatabase)) {
				notFoundTopology.add("'" + tableNameFromDatabase + "'");
			}
		}
		for (String tableNameFromList : tableList) {
			if (!databaseTableCount.contains(tableNameFromList)) {
				notFoundDatabase.add("'" + tableNameFromList + "'");
			}
		}
		String failMsg = "";
		if (!notFoundTopology.isEmpty()) {
			failMsg += "could not find db tables "
					+ StringUtils.join(notFoundTopology.toArray(), ",")
					+ " in topology list";
		}
		if (!notFoundDatabase.isEmpty()) {
			// The newline separates the two parts only when both kinds of mismatch exist.
			if (!failMsg.isEmpty()) {
				failMsg += "\n";
			}
			failMsg += "could not find db tables "
					+ StringUtils.join(notFoundDatabase.toArray(), ",")
					+ " in database list";
		}

		if (!failMsg.isEmpty()) {
			fail(failMsg);
		}
	}

	public void testListIsTopologicallySorted() {
		Set<String> seenSoFar = new TreeSet<String>();
		JdbcSchema schema = new UptimeSchema();
		MetadataRegistry registry = schema.getMetadataRegistry();
		for (String tableName : DatabaseTopologyList.getFullTableList()) {
			// The table is marked as seen before its keys are checked, so a foreign key from a
			// table to itself passes.
			seenSoFar.add(tableName);
			TableMetaData<?> metadata = registry.forTableName(tableName);
			for (ForeignKeyConstraint constraint : metadata
					.getForeignKeyConstraints()) {
				String otherTable = constraint.getReferenceTable();
				// For example, if "b" has a key to "a", then "a" must be listed before "b", or the
				// test fails naming both tables.
				if (!seenSoFar.contains(otherTable)) {
					fail("FK from " + tableName + " to " + otherTable);
				}
			}
		}
	}

	private static class TableListLoader extends
			DatabaseMetadataLoader<List<String>> {
		@Override
		public List<String> doWork(PreparedStatement stmt) throws SQLException {

			// The catalog and schema from the configured connection limit `getTables` to this
			// application's own tables, and only objects of type TABLE are returned.
			ConnectionDefinition definition = Uptime.getConnectionDefinition();
			DatabaseMetaData metaData = stmt.getConnection().getMetaData();
			String schema = definition.getSchema();
			String catalog = definition.getCatalog();

			List<String> tableList = new ArrayList<String>();
			ResultSet rs = null;
			try {
				rs = metaData.getTables(catalog, schema, "%",
						new String[] { "TABLE" });
				while (rs.next()) {
					String tableName = rs.getString("TABLE_NAME");
					// Oracle will return table name as uppercase.
					if (isOracle() || isH2()) {
						// The names are lowercased so they match the lowercase names in the
						// topology list.
						tableName = tableName.toLowerCase();
					}
					tableList.add(tableName);
				}
			} finally {
				// The result set is closed even when reading a row fails.
				if (rs != null) {
					rs.close();
				}
			}
			return tableList;
		}
	}
}
