/*
 * Loads a data center the way DataCenterSlimLoader does, then fills in its details through
 * DataCenterPopulator using the session captured in setConnectorFromSession. That setter must be
 * called before loading, or the populator is given no session.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DataCenterLoader extends DataCenterSlimLoader {

    private Session session;

    @Override
    protected DataCenter buildResult(ResultSet resultSet) throws SQLException {
        DataCenter dataCenter = super.buildResult(resultSet);
        addInDetails(dataCenter);
        return dataCenter;
    }

    private void addInDetails(DataCenter dataCenter) {
        DataCenterPopulator populator = new DataCenterPopulator();
        populator.setSession(session);
        populator.populate(dataCenter);
    }

    /**
     * Overridden to keep the session for the populator before passing it on to the base loader.
     */
    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }

}
