/*
 * Purges leftover VirtualMachine rows from vmware_object. One query collects the ids of rows with
 * status Deleted, no entity link and no rows in vmware_perf_sample. Those ids are passed to a
 * BulkDeleter that matches them against vmware_object.vmware_object_id.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Removes records from the vmware_object table where
 * mor_type is VirtualMachine
 * status is Deleted
 * entity_id is also NULL
 * and no rows exist for them in vmware_perf_sample.
 */
public class RemoveObsoleteDeletedVirtualMachines extends Installer {
	
	@Override
	public void install(Session session) {
		ObsoleteVirtualMachineEntryLoader loader = new ObsoleteVirtualMachineEntryLoader();
		List<Long> obsoleteVmwareId = loader.execute(session);
		deleteVirtualMachineEntries(obsoleteVmwareId, session);
	}

	private void deleteVirtualMachineEntries(Collection<Long> hostIds,
			Session session) {
		BulkDeleter deleter = new BulkDeleter(session);
		// Rows are matched on the vmware_object_id column of vmware_object, which is the same
		// column the loader selected the ids from.
		deleter.delete(hostIds, new TableColumn("vmware_object", "vmware_object_id"));
	}
	
	private static class ObsoleteVirtualMachineEntryLoader extends JdbcQuery<List<Long>>  {

		@Override
		public String getSql() {
			// The NOT IN subquery keeps any object that still has even one performance sample. The
			// mor_type and status values are written as string literals.
			return "SELECT vmware_object.vmware_object_id FROM vmware_object " +
					"WHERE mor_type = 'VirtualMachine' AND status = 'Deleted' AND entity_id IS NULL AND " +
					"vmware_object.vmware_object_id NOT IN (SELECT vmware_object_id FROM vmware_perf_sample)";
		}

		@Override
		protected List<Long> buildResult(ResultSet rs) throws SQLException {
			List<Long> result = new ArrayList<Long>();
			// Collects every matching id; when nothing matches, the list is empty.
			while(rs.next()) {
				result.add(rs.getLong("vmware_object_id"));
			}
			return result;
		}
		
	}
	
}
