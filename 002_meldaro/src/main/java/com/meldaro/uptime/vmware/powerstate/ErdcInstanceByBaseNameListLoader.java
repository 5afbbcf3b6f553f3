/*
 * Loads every ERDC instance whose configuration belongs to an ERDC base with a given name, in
 * three steps. An inner query turns the base name into instance ids. A generic instance list
 * loader then fetches those instances by id, and a populator fills them in. The session given to
 * load is stored in a field so that all three steps use it. setErdcBaseName must be called before
 * load, because the inner query binds that field.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstancePopulator;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceByBaseNameListLoader extends Loader<List<ErdcInstance>> {
	/**
	 * Read directly by the inner query's bindVariables, so it must be set before load.
	 */
	public String erdcBaseName;
	private Session session;

	@Override
	public List<ErdcInstance> load(Session session) {
		this.session = session;
		// The steps must run in this order: the ids drive the second query, and population needs
		// the loaded instances.
		List<Long> instanceIds = getInstanceIdsWithErdcBaseName();
		List<ErdcInstance> erdcs = loadErdcs(instanceIds);
		populate(erdcs);
		return erdcs;
	}

	private List<Long> getInstanceIdsWithErdcBaseName() {
		ErdcInstanceIdByErdcBaseNameListLoader instanceIdLoader = new ErdcInstanceIdByErdcBaseNameListLoader();
		return instanceIdLoader.execute(session);
	}

	private List<ErdcInstance> loadErdcs(final List<Long> instanceIds) {
		// The anonymous subclass captures the final id list to build its where clause.
		InstanceListLoader<ErdcInstance> loader = new InstanceListLoader<ErdcInstance>(new ErdcInstanceTable()) {
			@Override
			protected String getWhereClause() {
				return " where " + SqlHelper.getInClauseFor("erdc_instance_id", instanceIds);
			}			
		};
		return loader.execute(session);
	}

	private void populate(List<ErdcInstance> erdcs) {
		ErdcInstancePopulator populator = new ErdcInstancePopulator();
		populator.setSession(session);
		populator.populate(erdcs);
	}

	public void setErdcBaseName(String erdcBaseName) {
		this.erdcBaseName = erdcBaseName;
	}

	/**
	 * A non-static inner class, so it reads erdcBaseName from the enclosing loader.
	 */
	private class ErdcInstanceIdByErdcBaseNameListLoader extends JdbcQuery<List<Long>> {

		@Override
		protected void bindVariables(PreparedStatement stmt)
				throws SQLException {
			stmt.setString(1, erdcBaseName);			
		}

		@Override
		protected List<Long> buildResult(ResultSet rs) throws SQLException {
			List<Long> result = new ArrayList<Long>(); 
			while (rs.next()) {
				long erdcId = rs.getLong("erdc_instance_id");
				result.add(erdcId);
			}
			return result;
		}

		@Override
		public String getSql() {
			// Walks from base to configuration to instance; the single placeholder is bound to
			// erdcBaseName at index 1.
			return "SELECT i.erdc_instance_id as erdc_instance_id " + 
					" FROM erdc_instance i, erdc_configuration c, erdc_base b " +
					"WHERE b.erdc_base_id = c.erdc_base_id " +
					"AND c.id = i.configuration_id "+
					"AND b.name = ?";
		}	
	}
}
