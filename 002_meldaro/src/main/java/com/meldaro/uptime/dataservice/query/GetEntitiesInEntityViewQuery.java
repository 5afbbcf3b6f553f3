/*
 * Lists the entities in one entity view, ordered by display name. Each row holds names,
 * description, monitored flag and type ids, plus the OS version and architecture of the current
 * configuration and the platform name of the defining erdc base.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntitiesInEntityViewQuery extends Query {

    @Override
    public String getSql() {
        // The inner join on erdc_base drops view members whose entity has no matching defining
        // erdc base, while the left joins to the configuration tables keep entities with no
        // current configuration, leaving those columns null.
        final String sql =

            "select entity.entity_id, " +
            "entity.name, " +
            "entity.display_name, " +
            "entity.description, " +
            "conf.entity_configuration_id system_configuration_id, " +
            "conf.osver, " +
            "conf.arch, " +
            "entity.monitored, " +
            "entity.entity_type_id, " +
            "entity.entity_subtype_id, " +
            "base.name platform " +

            "from entity_view_entity ve " +

            "left join entity " +
            "\ton entity_id = ve.host_id " +

            "inner join erdc_base base " +
            "on base.erdc_base_id = entity.defining_erdc_base_id " +

            "left join entity_configuration_current curr " +
            "\ton entity.entity_id = curr.host_id " +

            "left join entity_configuration conf " +
            "\t\ton conf.entity_configuration_id = curr.configuration_id " +

            "where entity_view_id = ? " +

            "order by entity.display_name";

        return sql;
    }

    @Override
    public void bindVariables(final PreparedStatement statement) throws SQLException {
        // The view id is bound as a string from the "id" parameter.
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ENTITIES_IN_ENTITY_VIEW";
    }

}
