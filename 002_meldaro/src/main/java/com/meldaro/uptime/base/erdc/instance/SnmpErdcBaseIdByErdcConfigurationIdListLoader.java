/*
 * Maps erdc configuration ids to the ids of hidden erdc bases that run SNMP monitoring. The query
 * joins erdc_base to erdc_configuration and keeps hidden-type bases that run either MonitorSNMP
 * with a name starting with SNMP, or SnmpPollerErdc with a name starting with SNMP Poller. It then
 * restricts the rows to the requested configuration ids. Results go into a set, so duplicate base
 * ids collapse.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.erdcloader.BaseType;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.erdc.MonitorSNMP;
import com.meldaro.uptime.erdc.snmppoller.SnmpPollerErdc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class SnmpErdcBaseIdByErdcConfigurationIdListLoader extends JdbcQuery<Collection<Long>> {

    private Collection<Long> erdcConfigurationIds;

    public SnmpErdcBaseIdByErdcConfigurationIdListLoader(Session session) {
        setConnectorFromSession(session);
    }

    @Override
    protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
        Set<Long> erdcBaseIds = Sets.newHashSet();
        while (rs.next()) {
            erdcBaseIds.add(rs.getLong(1));
        }
        return erdcBaseIds;
    }

    @Override
    public String getSql() {
        // The base type id and class names are concatenated into the SQL text and the id list
        // comes from SqlHelper's in-clause helper, so no bindVariables override is needed.
        return "select b.erdc_base_id from erdc_base b "
                + "inner join erdc_configuration c on b.erdc_base_id = c.erdc_base_id "
                + "where b.erdc_base_type_id = " + BaseType.HIDDEN.getId() + " "
                + "and ((b.class_to_run = '" + MonitorSNMP.class.getName() + "' and b.name like 'SNMP%') "
                + "or (b.class_to_run = '" + SnmpPollerErdc.class.getName() + "' "
                + "and b.name like 'SNMP Poller %')) "
                + "and " + SqlHelper.getInClauseFor("c.id", erdcConfigurationIds);
    }

    /**
     * Wraps one id in a singleton collection and returns null when nothing matches; if several
     * bases match, the one returned depends on HashSet iteration order.
     */
    public Long load(Long configurationId) {
        Collection<Long> erdcBaseIds = load(Collections.singleton(configurationId));
        return erdcBaseIds.isEmpty() ? null : erdcBaseIds.iterator().next();
    }

    public Collection<Long> load(Collection<Long> erdcConfigurationIds) {
        this.erdcConfigurationIds = erdcConfigurationIds;
        return super.execute();
    }
}
