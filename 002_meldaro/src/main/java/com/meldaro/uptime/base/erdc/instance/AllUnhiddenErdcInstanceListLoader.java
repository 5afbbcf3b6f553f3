/*
 * Loads every ERDC instance whose configuration is not hidden, sorted by entity name and then by
 * instance name. Each row is mapped through ErdcInstanceTable and then filled in by
 * ErdcInstancePopulator. The populator uses the session captured in setConnectorFromSession.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AllUnhiddenErdcInstanceListLoader extends JdbcQuery<List<ErdcInstance>> {

	private Session session;

	@Override
	protected List<ErdcInstance> buildResult(ResultSet rs) throws SQLException {
		List<ErdcInstance> result = new ArrayList<ErdcInstance>();
		ErdcInstanceTable metadata = new ErdcInstanceTable();
		while (rs.next()) {
			ErdcInstance erdcInstance = metadata.populateObject(rs);
			populate(erdcInstance);
			result.add(erdcInstance);
		}
		return result;
	}

	private void populate(ErdcInstance erdcInstance) {
		ErdcInstancePopulator populator = new ErdcInstancePopulator();
		populator.setSession(session);

		populator.populate(erdcInstance);
	}

	@Override
	public String getSql() {
		return "SELECT ei.* " +
			"FROM erdc_instance ei " +
			"LEFT JOIN entity e ON ei.entity_id = e.entity_id " +
			"LEFT JOIN erdc_configuration ec ON ei.configuration_id = ec.id " +
			"WHERE ec.hidden = 0 " +
			"ORDER BY e.name asc, ei.name asc ";
	}

	@Override
	public void setConnectorFromSession(Session session) {
		// The session is kept because populate needs it for every row; it must be set before the
		// query runs.
		this.session = session;
		super.setConnectorFromSession(session);
	}
}
