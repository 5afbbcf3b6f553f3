/*
 * Loads the latest-sample row for one entity: InstanceLoader gets a where clause on entity_id, and
 * entityId is bound as its single parameter.
 */
package com.meldaro.uptime.erdc.networkdevice;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceLatestSample;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceLatestSampleTable;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class NetworkDevicePerformanceLatestSampleLoader
        extends
        InstanceLoader<NetworkDevicePerformanceLatestSample>
{
    private Long entityId;

    public NetworkDevicePerformanceLatestSampleLoader()
    {
        super(new NetworkDevicePerformanceLatestSampleTable());
    }

    @Override
    protected String getWhereClause()
    {
        return "where entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException
    {
        // setEntityId must be called before execution, because a null entityId fails when it is
        // unboxed to long.
        stmt.setLong(1, entityId);
    }

    public void setEntityId(Long entityId)
    {
        this.entityId = entityId;
    }
}
