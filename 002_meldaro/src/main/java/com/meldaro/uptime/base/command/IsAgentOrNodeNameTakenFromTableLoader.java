/*
 * Narrows the inherited name-taken query so that rows of the VMware object entity type are not
 * counted.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.dataservice.query.IsNameTakenFromTableLoader;

public class IsAgentOrNodeNameTakenFromTableLoader extends IsNameTakenFromTableLoader {

    @Override
    public String getSql() {
        String sql = super.getSql();
        // Starting with "and" needs the parent SQL to already end in a condition.
        sql += " and entity_type_id != " + EntityTypes.SystemType.VmwareObject;
        return sql;

    }

}
