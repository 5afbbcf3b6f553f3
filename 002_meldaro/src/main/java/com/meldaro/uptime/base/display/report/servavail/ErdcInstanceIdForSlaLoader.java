/*
 * Takes instance ids from slo_membership joined to service_level_objective for the entity, reusing
 * the parent's binding and row mapping.
 */
package com.meldaro.uptime.base.display.report.servavail;

public class ErdcInstanceIdForSlaLoader extends ErdcInstanceIdForHostLoader {

    private static final String sql = " select erdc_instance_id from slo_membership mem inner join service_level_objective slo on slo.id = mem.objective_id "
    + " where entity_id = ? "
    + " order by name";

    @Override
    public String getSql() {
        return sql;
    }
}
