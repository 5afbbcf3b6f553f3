/*
 * Looks up the parent group of a given entity group and returns the parent's id and name as an
 * item. The group id must be set before execution, because doWork binds it as the only query
 * parameter.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class EntityGroupInfoByIdQuery extends JdbcExecutor<MyInfrastructureItem> {
    private Long entityGroupId;

    @Override
    public String getSql() {
        return "select entity_group_id, name from entity_group "
                + "where entity_group_id in "
                + "(select parent_id from entity_group where entity_group_id=?)";
    }

    @Override
    public MyInfrastructureItem doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, entityGroupId);
        ResultSet rs = stmt.executeQuery();
        MyInfrastructureItem item = new MyInfrastructureItem();
        // Preset so that when no parent row comes back, the caller still gets an item, with id 0
        // and a null name.
        item.setId(0L); // id of zero means root
        // Only the first row is read.
        if (rs.next()) {
            item.setId(rs.getLong("entity_group_id"));
            item.setName(rs.getString("name"));
            return item;
        }
        return item;
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }
}
