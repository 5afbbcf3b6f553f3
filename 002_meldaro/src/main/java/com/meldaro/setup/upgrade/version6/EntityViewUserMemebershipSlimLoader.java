package com.meldaro.setup.upgrade.version6;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the entity_view_user table and collects the user ids of each entity view, keyed by view id (so we can make
 * a user group and attach it to the view).
 */
public class EntityViewUserMemebershipSlimLoader extends JdbcQuery<Map<Long, List<Long>>> {

    /**
     * Reads every column, but only entity_view_id and user_id are used.
     */
    private static final String SQL = "select * from entity_view_user";

    @Override
    protected Map<Long, List<Long>> buildResult(ResultSet resultSet) throws SQLException {
        Map<Long, List<Long>> results = new HashMap<Long, List<Long>>();

        // Rows may come in any order; users are grouped by view id, so a view with rows
        // (5,1),(5,2) maps to 5 -> [1,2].
        while (resultSet.next()) {
            Long viewId = resultSet.getLong("entity_view_id");
            Long userId = resultSet.getLong("user_id");

            List<Long> userList = getUserList(results, viewId);
            // Duplicate rows for the same view and user are kept as repeated ids.
            userList.add(userId);
        }

        return results;
    }

    /**
     * Creates the view's list on first sight so later rows append to it.
     */
    private List<Long> getUserList(Map<Long, List<Long>> viewUserMembership, Long viewId) {
        if (!viewUserMembership.containsKey(viewId)) {
            viewUserMembership.put(viewId, new ArrayList<Long>());
        }
        return viewUserMembership.get(viewId);
    }

    @Override
    public String getSql() {
        return SQL;
    }

}
