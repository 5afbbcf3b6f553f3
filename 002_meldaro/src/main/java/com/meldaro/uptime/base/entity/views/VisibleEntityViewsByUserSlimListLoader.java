/*
 * Fetches the views assigned to one user, either directly in entity_view_user or through a group
 * in entity_view_user_group that the user belongs to per user_group_membership. Administrators
 * skip the query and get every view from EntityViewSlimListLoader. The same user id fills both
 * placeholders, and buildResult turns each row into an EntityView.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class VisibleEntityViewsByUserSlimListLoader extends JdbcQuery<Collection<EntityView>> {

    private Long userId;

    @Override
    public Collection<EntityView> execute() {
        if (isAdministrator(userId)) {
            EntityViewSlimListLoader viewListLoader = new EntityViewSlimListLoader();
            return viewListLoader.load();
        }
        return super.execute();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, userId);
        stmt.setLong(2, userId);
    }

    @Override
    protected Collection<EntityView> buildResult(ResultSet rs) throws SQLException {
        Collection<EntityView> result = new ArrayList<>();
        // An empty result set yields an empty list.
        while (rs.next()) {
            EntityView view = createView(rs);
            result.add(view);
        }
        return result;
    }

    private boolean isAdministrator(Long userId) {
        IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
        loader.setUserId(userId);
        return loader.execute();
    }

    private EntityView createView(ResultSet rs) throws SQLException {
        EntityView view = new EntityView();
        view.setId(rs.getLong("id"));
        view.setName(rs.getString("name"));
        view.setDescription(rs.getString("description"));
        // getLong returns 0 for SQL NULL, so a view without a parent comes back with parent id 0,
        // not null.
        view.setParentId(rs.getLong("parent_id"));

        return view;
    }

    public String getSql() {

        // The where clause on ugm.user_id keeps only groups the user is a member of, and the in
        // subquery returns each view once even when it is reached both ways.
        return "select id, name, description, parent_id " +
                " from entity_view where id in (select entity_view_id from entity_view_user where user_id = ? " +
                "union " +
                "select evug.entity_view_id " +
                "  from entity_view_user_group evug " +
                " left join user_group_membership ugm on ugm.user_group_id =  evug.user_group_id " +
                " where ugm.user_id =  ?)";
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
