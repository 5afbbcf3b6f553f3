/*
 * Narrows the inherited name check to Virtual Center entities by appending a subtype condition to
 * the parent's SQL.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.dataservice.query.IsNameTakenFromTableLoader;

public class IsVirtualCenterNameTakenFromTableLoader extends IsNameTakenFromTableLoader {

    @Override
    public String getSql() {
        String sql = super.getSql();
        // Adds an " and" clause, so the parent SQL must end in a where clause that can be
        // extended.
        sql += " and entity_subtype_id = " + EntitySubTypes.SubType.VirtualCenter.id;
        return sql;
    }

}
