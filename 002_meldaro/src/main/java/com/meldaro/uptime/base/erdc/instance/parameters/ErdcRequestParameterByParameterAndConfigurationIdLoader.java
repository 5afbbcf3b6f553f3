/*
 * Loads the ErdcRequestParameter for one parameter id and one configuration id, then attaches the
 * matching ErdcParameter through the caching ErdcParameterLoader. Both ids must be set.
 * setConnectorFromSession must also be called, so the session is there for that nested lookup.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcRequestParameterByParameterAndConfigurationIdLoader extends InstanceLoader<ErdcRequestParameter> {
    private Long erdcParameterId;
    private Long erdcConfigurationId;
    private Session session;

    public ErdcRequestParameterByParameterAndConfigurationIdLoader() {
        super(new ErdcRequestParameterTable());
    }

    @Override
    protected String getWhereClause() {
        return "where erdc_parameter_id = ? and configuration_id = ?";
    }

    @Override
    public void bindVariables(PreparedStatement stmt) throws SQLException {
        // Both Longs are unboxed, so a missing id throws a NullPointerException before the query
        // runs.
        stmt.setLong(1, erdcParameterId);
        stmt.setLong(2, erdcConfigurationId);
    }

    public void setErdcParameterId(Long erdcParameterId) {
        this.erdcParameterId = erdcParameterId;
    }

    public void setErdcConfigurationId(Long erdcConfigurationId) {
        this.erdcConfigurationId = erdcConfigurationId;
    }

    @Override
    protected ErdcRequestParameter populateObject(ResultSet rs) throws SQLException {
        ErdcRequestParameter erdcRequestParameter = super.populateObject(rs);
        // Uses this loader's erdcParameterId, which matches the row because the where clause
        // filters on it. The attached parameter object comes from the shared cache.
        ErdcParameter erdcParameter = getErdcParameter();
        erdcRequestParameter.setParameter(erdcParameter);
        return erdcRequestParameter;
    }

    private ErdcParameter getErdcParameter() {
        ErdcParameterLoader loader = new ErdcParameterLoader();
        loader.setParameterId(erdcParameterId);
        return loader.load(session);
    }

    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
