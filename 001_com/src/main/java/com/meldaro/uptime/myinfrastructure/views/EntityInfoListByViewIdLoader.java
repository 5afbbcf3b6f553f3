/*
 * Loads the entities that belong to one entity view and turns each database row into an EntityItem
 * with a resolved name, description, operating system type and icon. getSql supplies a query whose
 * only parameter is the view id. doWork binds the id given through setViewId, reads every row
 * through getItem, then orders the list with the inherited sortList. setViewId therefore has to be
 * called before the statement runs; with no id set, doWork returns an empty list without running
 * the query.
 */
package com.meldaro.uptime.myinfrastructure.views;

import com.meldaro.uptime.myinfrastructure.EntityInfoListLoader;
import com.meldaro.uptime.myinfrastructure.EntityItem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntityInfoListByViewIdLoader extends EntityInfoListLoader {

	/**
	 * The view whose members are loaded. Null makes doWork return an empty list without touching
	 * the statement.
	 */
	private Long viewId;

    @Override
    public List<EntityItem> doWork(PreparedStatement stmt) throws Exception {
        List<EntityItem> result = new ArrayList<EntityItem>();
        // Return before binding, because setLong takes a primitive and unboxing a null viewId
        // would throw a NullPointerException.
        if (viewId == null) {
            return result;
        }

        // Execute the SQL
        stmt.setLong(1, viewId);
        // The one placeholder, inside getSql's subquery, receives the view id, so only rows for
        // that view's members come back.
        ResultSet rs = stmt.executeQuery();

        // Add the results to the list
        while (rs.next()) {
            result.add(getItem(rs));
        }

        // The order of the returned list is decided by the inherited sortList, not by the query.
        sortList(result);
        return result;
    }

    @Override
    protected EntityItem getItem(ResultSet rs) throws SQLException {
        // Get the low level data from the result set.
        String name = rs.getString("name");
        // display_name may be null; getNameToUse below chooses between it and name.
        String displayName = rs.getString("display_name");
        // osver and arch come from left-joined configuration tables, so both are null for an
        // entity with no current configuration.
        String osver = rs.getString("osver");
        String arch = rs.getString("arch");
        String erdcBaseName = rs.getString("basename");
        String description = rs.getString("description");
        // sladescription is null when the entity has no sla_details row.
        String slaDescription = rs.getString("sladescription");

        // getLong returns 0 for SQL NULL, so a missing type id reaches the icon lookups as 0.
        long entityTypeId = rs.getLong("entity_type_id");
        long entitySubtypeId = rs.getLong("entity_subtype_id");

        // Process the low level data from the result set
        EntityItem item = new EntityItem();
        item.setId(rs.getLong("entity_id"));
        item.setName(getNameToUse(name, displayName));
        item.setDescription(getDescriptionToUse(description, slaDescription));
        // parser and lookup are inherited fields, and both must be set before rows are read.
        item.setOperatingSystemType(parser.parse(arch, osver));
        item.setEntityIcon(lookup.lookupIconGraphic(entityTypeId, entitySubtypeId, erdcBaseName));

        // The CSS class is looked up separately from the icon graphic, using the same three keys.
        String lookupIconCssClass = lookup.lookupIconCssClass(entityTypeId, entitySubtypeId, erdcBaseName);
        item.setSystemIconStyle(lookupIconCssClass);

        return item;
    }

    /**
     * The left joins keep entities that lack a current configuration or SLA details, while the
     * inner join drops any entity with no matching erdc_base row. The subquery picks members of
     * the view through entity_view_entity.host_id.
     */
    @Override
    public String getSql() {
        // Load all the data for the host based on the config that was last run
        String sql = "" +
                "select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.name, e.description, e.display_name, c.arch, c.osver, b.name as basename, " +
                " sla.description as sladescription" +
                " from entity e " +
                "left join entity_configuration_current cur on cur.host_id = e.entity_id " +
                "left join entity_configuration c on cur.configuration_id=c.entity_configuration_id " +
                "inner join erdc_base b on e.defining_erdc_base_id = b.erdc_base_id " +
                "left join sla_details sla on e.entity_id = sla.entity_id " +
                "where e.entity_id in ( " +
                "select e.entity_id  " +
                    "from entity_view_entity ve, entity e " +
                        "where ve.host_id = e.entity_id and ve.entity_view_id = ? )";

        return sql;
    }

    /**
     * Stores the view to load. The value may be null, which doWork then treats as no view.
     */
    public void setViewId(Long entityGroupId) {
        this.viewId = entityGroupId;
    }

}
