/*
 * Loads the current status of every instance that belongs to one entity. The query lists the
 * entity's instance ids, and buildResult runs a separate ErdcCurrentStatusByInstanceIdLoader for
 * each id, so N instances cost one query plus N loads. Result order follows the row order the
 * database returns, since the SQL has no ordering.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErdcCurrentStatusByEntityIdLoader extends JdbcQuery<List<ErdcCurrentStatus>> {
    private Long entityId;
    private Session session;

    @Override
    protected List<ErdcCurrentStatus> buildResult(ResultSet rs) throws SQLException {
        List<ErdcCurrentStatus> result = new ArrayList<ErdcCurrentStatus>();
        while (rs.next()) {
            long instanceId = rs.getLong("erdc_instance_id");
            // May return null when the instance has no joined retention row; such an instance is
            // skipped.
            ErdcCurrentStatus erdcStatus = getErdcStatus(instanceId);
            if (erdcStatus == null) {
                continue;
            }
            // The per-instance load does not fill in the instance id, so it is set here from the
            // row.
            erdcStatus.setInstanceId(instanceId);
            result.add(erdcStatus);
        }
        return result;
    }

    private ErdcCurrentStatus getErdcStatus(long instanceId) {
        ErdcCurrentStatusByInstanceIdLoader loader = new ErdcCurrentStatusByInstanceIdLoader();
        loader.setErdcInstanceId(instanceId);
        return loader.load(session);
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // entityId must be set before execution, because a null Long fails when it is unboxed for
        // setLong.
        stmt.setLong(1, entityId);
    }

    @Override
    public String getSql() {
        return "select erdc_instance_id from erdc_instance where entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }

}
