/*
 * Loads every ERDC instance whose configuration is not hidden, sorted by entity name and then by
 * instance name. Each row is mapped by ErdcInstanceMetaData and then filled out by an
 * ErdcInstancePopulator that reuses the session captured in setConnectorFromSession. That method
 * must therefore run before execution, or the populators get a null session.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class AllUnhiddenErdcInstanceListLoader extends JdbcExecutor<List<ErdcInstance>> {

    private Session session;

    @Override
    public List<ErdcInstance> doWork(PreparedStatement stmt) throws Exception {
        List<ErdcInstance> result = new ArrayList<ErdcInstance>();
        ResultSet rs = stmt.executeQuery();
        ErdcInstanceMetaData metadata = new ErdcInstanceMetaData();
        // A new populator is made for each row, while the one metadata object is reused for every
        // row.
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
        return "SELECT ei.* FROM erdc_instance ei " +
        		"LEFT JOIN entity e ON ei.entity_id = e.entity_id " +
        		"LEFT JOIN erdc_configuration ec ON ei.configuration_id = ec.id " +
        		"WHERE ec.hidden = 0 ORDER BY e.name asc, ei.name asc ";
    }
    
	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}
}
