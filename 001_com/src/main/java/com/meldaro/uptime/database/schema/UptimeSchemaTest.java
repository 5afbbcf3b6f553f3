/*
 * Unit tests that walk every table in UptimeSchema.tables and fail on a foreign key lacking an
 * index, or on a foreign-key index name used more than once.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class UptimeSchemaTest extends TestCase {

	@SuppressWarnings({"unchecked"})
	public void testNoUnindexedFKs() {
		for (TableMetaData table : UptimeSchema.tables) {
			String className = table.getClass().getSimpleName();
			
			List<ForeignKeyConstraint> list = table.unIndexedForeignKeyConstraints();
			if (!list.isEmpty()) {
				ForeignKeyConstraint fk = list.get(0);
				// Only the first unindexed constraint of the first offending table is reported;
				// fixing it may reveal more.
				fail("Missing index: " + className + ": " + fk.getName());
			}
		}
	}
	
	@SuppressWarnings({"unchecked"})
	public void testIndexNamesAreUnique() {
		Map<String,String> classUsingIndexName = new HashMap<String,String>();
		for (TableMetaData table : UptimeSchema.tables) {
			String className = table.getClass().getSimpleName();
			
			List<IndexInfo> list = table.getForeignKeyIndexes();
			for (IndexInfo idx : list) {
				String name = idx.getIndexName();
				if (classUsingIndexName.containsKey(name)) {
					String otherClass = classUsingIndexName.get(name);
					fail("Index " + name + " used twice (" + otherClass + " and " + className + ")");
				}
				
				// Stored after the check, so a name repeated within one table's own list also
				// fails, naming that class twice.
				classUsingIndexName.put(name, className);
			}
		}
	}
}
