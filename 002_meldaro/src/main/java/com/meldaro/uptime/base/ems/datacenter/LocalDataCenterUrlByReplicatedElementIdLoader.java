/*
 * Looks up the local datacenter URL and a browser window name for one replicated element, joining
 * datacenter details through the replication group to the entity. The element id must be set
 * before the query runs, because it is bound to the single placeholder in the SQL.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LocalDataCenterUrlByReplicatedElementIdLoader extends JdbcQuery<LdcLink> {
    private Long replicatedElementId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, replicatedElementId);
    }

    @Override
    protected LdcLink buildResult(ResultSet rs) throws SQLException {
        // Only the first row is read; no match gives null instead of an empty link.
        if (!rs.next()) {
            return null;
        }
        LdcLink link = new LdcLink();
        link.setUrl(rs.getString(1));
        // Invalid characters are stripped from the short name before it is prefixed, so the result
        // is a plain window name such as "window_" plus the cleaned short name.
        link.setTarget("window_" + AlphaNumericValidator.stripInvalidCharacters(rs.getString(2)));
        return link;
    }

    @Override
    public String getSql() {
        return " select url, short_name  from data_center_details details left join replication_group rg on rg.data_center_id = details.entity_id left join entity e on e.replication_group_id = rg.id where e.entity_id = ?";
    }

    public void setReplicatedElementId(Long replicatedElementId) {
        this.replicatedElementId = replicatedElementId;
    }

}
