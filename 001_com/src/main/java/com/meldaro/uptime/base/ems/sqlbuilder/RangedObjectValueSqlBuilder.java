/*
 * Builds an insert-select for ranged object values sampled in a time window, limited to ranged
 * objects whose entity is caught up in the bound replication group.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.RangedObjectValueColumnMapper;

public class RangedObjectValueSqlBuilder extends InsertOnlySqlBuilder {
    @Override
    protected String getWhereClause() {
        String timeWithLdcOffset = toLdcTimeZoneAdjustment("?");
        // Both bounds reuse one adjusted placeholder, and the window includes its start and
        // excludes its end. Placeholders bind start, end, then replication group id.
        String where = "where sample_time >=  " + timeWithLdcOffset + " and sample_time < " + timeWithLdcOffset + " and " + getAdditionalRangedObjectIdCriteria();
        return where;
    }
    
    protected String getAdditionalRangedObjectIdCriteria() {
        // The subquery walks from ranged object to erdc instance to entity, keeping ids whose
        // entity's perf catch-up time equals the group's last replicated time.
        return new StringBuilder().append(formulateOffset("ranged_object_id")).
                append(" in ").
                    append(" ( select ro.id ").
                        append(" from ranged_object ro ").
                        append(" left join erdc_instance ei on ei.erdc_instance_id = ro.instance_id ").
                        append(" left join entity e on ei.entity_id = e.entity_id").
                        append(" left join replication_group rg on e.replication_group_id = rg.id ").
                        append(" left join replicated_entity_catch_up c on e.entity_id = c.entity_id ").
                        append(" where e.replication_group_id = ? and c.perf_catch_up_time = rg.last_replicated)").toString();
    }

    
    public String buildSql() {
        return buildSql(new RangedObjectValueColumnMapper());
    }
}
