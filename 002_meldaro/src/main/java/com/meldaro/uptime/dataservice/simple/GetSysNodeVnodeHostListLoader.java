/*
 * Loads UptimeHost rows from the entity table limited to three entity types: System, Node and
 * VmwareObject. The base list loader asks getWhereClause for its filter, and this class answers
 * with a clause built once from those type ids.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.ArrayList;
import java.util.List;

public class GetSysNodeVnodeHostListLoader extends InstanceListLoader<UptimeHost>{

    /**
     * Built once at class initialization, so every instance shares the same clause;
     * getEntityTypeList must stay static to be callable here.
     */
    private static final String whereClause = "where " + getEntityTypeList();

    public GetSysNodeVnodeHostListLoader(){
        super(new EntityTable());
    }

    @Override
    protected String getWhereClause(){
        return whereClause;
    }

    private static String getEntityTypeList() {
        List<Long> entityTypeList = new ArrayList<Long>();
        entityTypeList.add(Long.valueOf(EntityTypes.SystemType.System.id));
        entityTypeList.add(Long.valueOf(EntityTypes.SystemType.Node.id));
        entityTypeList.add(Long.valueOf(EntityTypes.SystemType.VmwareObject.id));

        return SqlHelper.getInClauseFor("entity_type_id", entityTypeList);
    }

}
