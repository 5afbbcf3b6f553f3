/*
 * Returns the ids of ERDC instances a given user may see. These are instances whose entity is
 * visible to any group the user belongs to, minus those whose configuration is hidden. setUserId
 * must be called before running, because doWork binds it as the only parameter.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class VisibleFrontEndErdcInstanceIdByUserSetLoader extends
        JdbcExecutor<Set<Long>> {
    @Override
    public Set<Long> doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, userId);
        ResultSet rs = stmt.executeQuery();
        Set<Long> result = new HashSet<Long>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }
        return result;
    }

    @Override
    public String getSql() {
        // An instance with a null entity_id never passes the IN test. Because ec.hidden = 0 is in
        // the WHERE clause, instances without a matching configuration row are also dropped.
        return "select erdc_instance_id from erdc_instance ei "
                + "left join erdc_configuration ec on ec.id = ei.configuration_id "
                + "where ei.entity_id in (select entity_id from user_group_entity_visibility  "
                + "where user_group_id in ( select user_group_id from user_group_membership where user_id = ?)) "
                + " and ec.hidden = 0";
    }

    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
