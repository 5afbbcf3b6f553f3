/*
 * Reaches the replication group from a ranged object through its erdc instance and entity, so the
 * inherited delete-candidate query can filter on monitored groups.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class ReplicatedRangedObjectIdsToDeleteBuilder extends SelectIdsToDeleteBuilder {
    @Override
    protected String tableJoins(AbstractColumnMapper columnMapper) {
        return "left join erdc_instance ei on l.instance_id = ei.erdc_instance_id " +
                "left join  entity e  on ei.entity_id = e.entity_id " +
                "left join replication_group rg  on  e.replication_group_id = rg.id ";
    }
}
