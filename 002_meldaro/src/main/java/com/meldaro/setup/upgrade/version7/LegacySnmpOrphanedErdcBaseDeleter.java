/*
 * Deletes hidden SNMP monitor bases that no configuration row refers to. A nested JDBC query
 * collects the ids of such bases into a set, and install hands that set to a bulk deleter on the
 * same session.
 */
package com.meldaro.setup.upgrade.version7;

import com.google.common.collect.Sets;
import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseBulkDeleter;
import com.meldaro.uptime.base.erdcloader.BaseType;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.MonitorSNMP;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Set;

public class LegacySnmpOrphanedErdcBaseDeleter extends Installer {

	@Override
	public void install(Session session) {
		LegacySnmpOrphanedErdcBaseIdListLoader loader = new LegacySnmpOrphanedErdcBaseIdListLoader();
		loader.setConnectorFromSession(session);
		Collection<Long> erdcBaseIds = loader.execute();

		ErdcBaseBulkDeleter deleter = new ErdcBaseBulkDeleter(session);
		deleter.delete(erdcBaseIds);
	}

	private static class LegacySnmpOrphanedErdcBaseIdListLoader extends JdbcQuery<Collection<Long>> {
		@Override
		protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
			Set<Long> erdcBaseIds = Sets.newHashSet();
			while (rs.next()) {
				erdcBaseIds.add(rs.getLong(1));
			}
			return erdcBaseIds;
		}

		@Override
		public String getSql() {
			// The left join with the c.id is null filter keeps only bases that have no matching
			// configuration row. Each base must also be hidden, run the MonitorSNMP class and have
			// a name starting with SNMP.
			return "select b.erdc_base_id from erdc_base b left join erdc_configuration c " +
					"on b.erdc_base_id = c.erdc_base_id " +
					"where b.erdc_base_type_id = " + BaseType.HIDDEN.getId() +
					" and b.class_to_run = '" + MonitorSNMP.class.getName() +
					"' and b.name like 'SNMP%' " +
					"and c.id is null";
		}
	}

}
