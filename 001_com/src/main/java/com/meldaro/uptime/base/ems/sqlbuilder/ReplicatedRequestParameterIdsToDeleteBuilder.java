/*
 * Reaches the replication group from a request parameter through its configuration, the instances
 * using that configuration and their entity, feeding the inherited delete-candidate query.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class ReplicatedRequestParameterIdsToDeleteBuilder  extends SelectIdsToDeleteBuilder {
    
	@Override
    protected String tableJoins(AbstractColumnMapper columnMapper) {
        return "left join erdc_configuration ec on l.configuration_id = ec.id " +
        		"left join erdc_instance ei on ei.configuration_id = ec.id " +
                "left join entity e on ei.entity_id = e.entity_id " +
                "left join replication_group rg on e.replication_group_id = rg.id";

    }
}
