/*
 * Same entity-id query as the slim loader. Each row is fully filled through ErdcInstancePopulator
 * while it is read. A null entity id still returns an empty list without querying.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceByEntityIdListLoader extends ErdcInstanceByEntityIdSlimListLoader {
    private Session session;

    @Override
    protected ErdcInstance populateObject(ResultSet rs) throws SQLException {
        ErdcInstance erdcInstance = super.populateObject(rs);
        populate(erdcInstance);
        return erdcInstance;
    }

    private void populate(ErdcInstance erdcInstance) {
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(erdcInstance);
	}

	@Override
    public void setConnectorFromSession(Session session) {
    	super.setConnectorFromSession(session);
    	this.session = session;
    }

}
