/*
 * Finds entity rows of the VmwareObject system type that no vmware_object row references, and
 * deletes them with UptimeHostBulkDeleter.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Removes all entity records with an entity type of VmwareObject from the entity table
 * that are not referenced by any row of the vmware_object table.
 */
public class RemoveOrphanVmwareEntities extends Installer {
	
	@Override
	public void install(Session session) {
		FindOrphanVmwareEntities loader = new FindOrphanVmwareEntities();
		List<Long> entityIds = loader.execute(session);
		// When no orphans are found, the deleter is never created.
		if (entityIds.isEmpty()) {
			return;
		}
		UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
		deleter.delete(entityIds);
	}
	
	private static class FindOrphanVmwareEntities extends JdbcQuery<List<Long>> {

		@Override
		public String getSql() {
			// The left join leaves v.entity_id null only for entities with no matching
			// vmware_object row. For example, an entity 42 of the VmwareObject type that no
			// vmware_object row references is returned, while one that is referenced is dropped by
			// the null test.
			return "select e.entity_id from entity e left join vmware_object v " +
					"on e.entity_id = v.entity_id where e.entity_type_id = " + 
					EntityTypes.SystemType.VmwareObject.id + " and v.entity_id is null";
		}

		@Override
		protected List<Long> buildResult(ResultSet rs) throws SQLException {
			List<Long> result = new ArrayList<Long>();
			while(rs.next()) {
				// The column is read by position because the query selects only one column.
				result.add(rs.getLong(1));
			}
			return result;
		}
		
	}

}
