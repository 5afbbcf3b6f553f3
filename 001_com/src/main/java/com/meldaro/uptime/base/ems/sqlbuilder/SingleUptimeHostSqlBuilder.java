/*
 * Narrows the uptime host copy to the single remote entity whose id is bound to the one
 * placeholder.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class SingleUptimeHostSqlBuilder extends UptimeHostSqlBuilder {

    @Override
    public String getWhereClause(AbstractColumnMapper mapper) {
        return " where " + remoteColumn("entity_id") + " = ?";
    }
    
}
