/*
 * Builds a query over the data center's database link. It lists remote entities that either have
 * no local row under their offset-mapped id or already belong to the replication group bound to
 * its single placeholder.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.UptimeHostColumnMapper;

public class AvailableReplicationHostsSelectSqlBuilder extends MetaDataSqlBuilder {

    @Override
    public String buildSql(AbstractColumnMapper mapper) {
        // The left join leaves l.entity_id null for remote hosts with no local copy.
        // formulateOffset maps the remote id first; for offset 555 that is 1000*r.entity_id+555.
        String sql = new StringBuilder().append("select r.entity_id, r.name, r.display_name").append(" from entity@").append(dataCenterDetails.getDbLinkName()).append(" r").append(" left join entity l on ").append(formulateOffset("r.entity_id")).append(" = l.entity_id ").append(" where l.entity_id is null ").append(" or l.replication_group_id = ?").toString();
        return sql;
    }

    /**
     * Convenience overload that supplies an UptimeHostColumnMapper.
     */
    public String buildSql() {
        return buildSql(new UptimeHostColumnMapper());
    }
}
