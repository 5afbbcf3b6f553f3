/*
 * Loads display items for every entity in a view. getSql selects the entities whose ids appear in
 * entity_view_entity for the bound view id. It left-joins current configuration and SLA details so
 * entities lacking them still appear, and inner-joins erdc_base so only entities with a defining
 * base are kept. execute returns an empty list without querying when viewId is null; otherwise
 * buildResult turns each row into an EntityItem and sorts the list.
 */
package com.meldaro.uptime.myinfrastructure.views;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.myinfrastructure.EntityItem;
import com.meldaro.uptime.myinfrastructure.EntityItemBuilder;
import com.meldaro.uptime.myinfrastructure.MyInfrastructureInfoComparator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntityInfoListByViewIdLoader extends JdbcQuery<List<EntityItem>> {

    private Long viewId;

    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }

    @Override
    public String getSql() {
        return "select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.name, e.description, e.display_name, c.arch, c.osver, "
             + "b.name as basename,  sla.description as sladescription from entity e left join entity_configuration_current cur on cur.host_id = e.entity_id "
             + "left join entity_configuration c on cur.configuration_id=c.entity_configuration_id "
             + "inner join erdc_base b on e.defining_erdc_base_id = b.erdc_base_id "
             + "left join sla_details sla on e.entity_id = sla.entity_id "
             + "where e.entity_id in ( select e.entity_id  from entity_view_entity ve, entity e "
             + "where ve.host_id = e.entity_id and ve.entity_view_id = ? )";
    }

    @Override
    public List<EntityItem> execute() {
        // This guard also keeps bindVariables from unboxing a null viewId.
        if( viewId != null ) {
            return super.execute();
        } else {
            return new ArrayList<EntityItem>();
        }
    }
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong( 1, viewId );
    }

    @Override
    protected List<EntityItem> buildResult(ResultSet rs) throws SQLException {
        List<EntityItem> result = new ArrayList<EntityItem>();
        while( rs.next() ) {
            // A new builder is made for each row and reads from the cursor's current position.
            EntityItemBuilder builder = new EntityItemBuilder( rs );
            result.add( builder.getEntityItem() );
        }
        // Sorting is done after all rows are read, so the SQL needs no order by clause.
        Collections.sort( result, new MyInfrastructureInfoComparator() );
        return result;
    }

}
