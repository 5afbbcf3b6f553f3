/*
 * Finds the entity subtype of the entity linked to a given erdc_instance id. getSql joins entity
 * to erdc_instance, bindVariables binds the id given to setErdcId, and buildResult maps the
 * subtype id of the first row through EntitySubTypes.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntitySubtypeByErdcIdLoader extends JdbcQuery<EntitySubType> {

    private Long erdcId;

    @Override
    public String getSql() {
        return "select entity_subtype_id from entity e " +
                " left join erdc_instance ei on e.entity_id = ei.entity_id " +
                " where ei.erdc_instance_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setErdcId must be called first, because a null Long fails when unboxed for setLong.
        stmt.setLong(1, erdcId);
    }

    @Override
    protected EntitySubType buildResult(ResultSet rs) throws SQLException {
        // Returns null when no row matches. Only the first row is read even if the join yields
        // several.
        if(!rs.next())
            return null;
        int subTypeId = rs.getInt(1);
        EntitySubTypes subtypes = new EntitySubTypes();
        return subtypes.getSubTypeById(subTypeId);
    }

    public void setErdcId(Long erdcId) {
        this.erdcId = erdcId;
    }
}
