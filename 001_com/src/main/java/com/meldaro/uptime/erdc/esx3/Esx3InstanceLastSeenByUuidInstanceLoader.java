/*
 * Loads Esx3InstanceLastSeen rows through Esx3InstanceLastSeenMetaData, limited to one uuid. Call
 * setUuid before loading, because setParameters binds that field into the single placeholder of
 * the where clause.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Esx3InstanceLastSeenByUuidInstanceLoader extends
                                                      InstanceLoader<Esx3InstanceLastSeen> {

    private String uuid;

    public Esx3InstanceLastSeenByUuidInstanceLoader() {
        super(new Esx3InstanceLastSeenMetaData());
    }

    @Override
    protected String getWhereClause() {
        return "where uuid = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, uuid);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
