/*
 * Reuses the parent's parameter binding and row reading with a query over objective membership,
 * returning the entity's instance ids ordered by name.
 */
package com.meldaro.uptime.base.display.report.servavail;

public class ErdcInstanceIdForSlaLoader extends ErdcInstanceIdForHostLoader {

    private String sql = " select erdc_instance_id from slo_membership mem inner join service_level_objective slo on slo.id = mem.objective_id"
            + "  where entity_id = ?" + "  order by name";

    @Override
    public String getSql() {
        return sql;
    }
}
