/*
 * Finds which of a given collection of erdc base ids have no row in erdc_configuration. load
 * stores the ids, the query selects the ones that do appear, and buildResult removes each returned
 * id from a copy of the input. For example, input {1, 2, 3} with configurations only for 1 and 3
 * yields {2}.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.google.common.collect.Sets;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class OrphanedErdcBaseIdListLoader extends JdbcQuery<Collection<Long>> {

    private Collection<Long> erdcBaseIds;

    public OrphanedErdcBaseIdListLoader(Session session) {
        setConnectorFromSession(session);
    }

    @Override
    protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
        // Copying into a new HashSet leaves the caller's collection untouched and drops duplicate
        // input ids.
        Collection<Long> orphanedErdcBaseIds = Sets.newHashSet(erdcBaseIds);
        while (rs.next()) {
            orphanedErdcBaseIds.remove(rs.getLong(1));
        }
        return orphanedErdcBaseIds;
    }

    @Override
    public String getSql() {
        return "select erdc_base_id from erdc_configuration where " + SqlHelper.getInClauseFor("erdc_base_id", erdcBaseIds);
    }

    public Collection<Long> load(Collection<Long> erdcBaseIds) {
        this.erdcBaseIds = erdcBaseIds;
        return super.execute();
    }
}
