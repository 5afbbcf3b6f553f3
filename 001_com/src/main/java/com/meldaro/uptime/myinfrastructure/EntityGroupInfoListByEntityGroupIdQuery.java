/*
 * Loads the direct child groups of a given entity group, with one item per row holding id, name
 * and description. The id is bound as the single query parameter. Rows keep the order the database
 * returns, because no sorting is done here.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EntityGroupInfoListByEntityGroupIdQuery extends JdbcExecutor<List<MyInfrastructureItem>> {

    /**
     * As a primitive this defaults to 0, so if the setter is never called the query matches rows
     * whose parent_id is 0.
     */
    private long entityGroupId;

    @Override
    public String getSql() {
        return "select entity_group_id, name, description from entity_group where parent_id=?";
    }

    @Override
    public List<MyInfrastructureItem> doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, entityGroupId);
        List<MyInfrastructureItem> result = new ArrayList<MyInfrastructureItem>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            MyInfrastructureItem item = new MyInfrastructureItem();
            item.setName(rs.getString("name"));
            item.setDescription(rs.getString("description"));
            item.setId(rs.getLong("entity_group_id"));
            result.add(item);
        }
        return result;
    }

    public void setEntityGroupId(long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

}
