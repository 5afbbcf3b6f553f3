/*
 * Reads the views assigned to a user, either directly in entity_view_user or through a group the
 * user belongs to. Administrators skip the query and get the full list from
 * EntityViewSlimListLoader. Views below the assigned ones are not added here;
 * VisibleEntityViewsByUserFastSlimListLoader does that.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class VisibleEntityViewsByUserSlimListLoader extends JdbcExecutor<Collection<EntityView>> {

    private Long userId;

    @Override
    public Collection<EntityView> doWork(PreparedStatement stmt) throws Exception {
        if (isAdministrator(userId)) {
            EntityViewSlimListLoader viewListLoader = new EntityViewSlimListLoader();
            return viewListLoader.load();
        } else {
            // Both placeholders take the same user id: one for direct assignments, one for group
            // membership.
            stmt.setLong(1, userId);
            stmt.setLong(2, userId);
            ResultSet rs = stmt.executeQuery();
            Collection<EntityView> result = new ArrayList<>();
            while (rs.next()) {
                EntityView view = createView(rs);
                result.add(view);
            }
            return result;
        }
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
        // getLong returns 0 when parent_id is NULL, so a top-level view gets parent 0 here, not
        // null.
        view.setParentId(rs.getLong("parent_id"));
        return view;
    }

    @Override
    public String getSql() {
        // UNION removes ids found both directly and through a group, and the IN test returns each
        // matching view once.
        return "select id, name, description, parent_id "
                + " from entity_view "
                + "where id in "
                + "(select entity_view_id "
                + "from entity_view_user "
                + "where user_id = ? "
                + "union "
                + "select evug.entity_view_id "
                + "  from entity_view_user_group evug "
                + " left join user_group_membership ugm on "
                + "ugm.user_group_id = "
                + " evug.user_group_id "
                + " where ugm.user_id = "
                + " ?)";
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
