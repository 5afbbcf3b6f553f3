/*
 * Loads every host one user can see through group visibility, maps each row to an UptimeHostInfo
 * and returns the list sorted by displayed name. getSql supplies a query with one user id
 * placeholder, bindVariables fills it, and buildResult maps and sorts the rows.
 */
package com.meldaro.uptime.base.entity.searching;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VisibleUptimeHostInfoListLoader extends JdbcQuery<List<UptimeHostInfo>> {

    private Long userId;

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // userId must be set first; a null Long throws NullPointerException when unboxed.
        stmt.setLong(1, userId);
    }

    protected List<UptimeHostInfo> buildResult(ResultSet rs) throws SQLException {
        List<UptimeHostInfo> result = new ArrayList<UptimeHostInfo>();

        while (rs.next()) {
            UptimeHostInfo info = getUptimeHostInfo(rs);
            result.add(info);
        }

        // Sorting here means callers such as UptimeHostSearchLoader receive the list already in
        // name order.
        Collections.sort(result, new UptimeHostInfoComparator());

        return result;
    }

    private UptimeHostInfo getUptimeHostInfo(ResultSet rs) throws SQLException {
        UptimeHostInfo info = new UptimeHostInfo();

        info.setHostId(rs.getLong("entity_id"));
        info.setHostname(rs.getString("name"));
        info.setDisplayName(rs.getString("display_name"));

        // getInt reads a SQL NULL as 0; what getType returns for it is decided by EntityTypes.
        int typeId = rs.getInt("entity_type_id");
        info.setSystemType(EntityTypes.SystemType.getType(typeId));

        int subTypeId = rs.getInt("entity_subtype_id");
        info.setSubType(EntitySubTypes.SubType.getType(subTypeId));

        // "platform" is the alias the query gives base.name, because the host's own name column is
        // already read as "name".
        info.setBaseName(rs.getString("platform"));
        info.setArchitecture(rs.getString("arch"));

        // Reads columns custom1 to custom4 into the matching 1-based slots of setCustom.
        for (int i = 1; i <= 4; i++) {
            info.setCustom(rs.getString("custom" + i), i);
        }

        return info;
    }

    public String getSql() {
        // The configuration and base joins are left joins, so hosts without a current
        // configuration still appear with null arch and platform. The inner join on membership
        // keeps only rows whose visibility group includes the user. distinct collapses the
        // duplicate rows produced when several such groups grant the same host.
        return "select distinct entity.entity_id, entity.name, entity.display_name, entity.custom1, entity.custom2, entity.custom3, entity.custom4, "
                + "conf.arch, entity.entity_type_id, entity.entity_subtype_id, base.name as platform from entity "
                + "left join entity_configuration_current curr on entity.entity_id = curr.host_id "
                + "left join entity_configuration conf on curr.configuration_id = conf.entity_configuration_id "
                + "left join erdc_base base on defining_erdc_base_id = erdc_base_id "
                + "left join user_group_entity_visibility on entity.entity_id = user_group_entity_visibility.entity_id "
                + "left join user_group ug on user_group_entity_visibility.user_group_id = ug.user_group_id "
                + "inner join user_group_membership members on ug.user_group_id = members.user_group_id "
                + "where members.user_id = ?";
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
