/*
 * Reaches the replication group through the local row's entity, giving the inherited
 * delete-candidate query the rg alias its monitored filter needs.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class ReplicatedErdcIdsToDeleteBuilder extends SelectIdsToDeleteBuilder {
    @Override
    protected String tableJoins(AbstractColumnMapper columnMapper) {
        return "left join entity e on l.entity_id = e.entity_id left join replication_group rg on e.replication_group_id = rg.id";
    }
}
