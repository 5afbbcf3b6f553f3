/*
 * Loads the hosts whose entity type is system, node or VMware object, excluding those whose entity
 * subtype id is in a fixed list.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.ArrayList;
import java.util.List;

public class GetSysNodeVnodeHostListLoader extends InstanceListLoader<UptimeHost> {
    public GetSysNodeVnodeHostListLoader() {
        super(new UptimeHostMetaData());
    }

    /**
     * Built once when the class is initialised, from two in-clauses joined by "and NOT", so the
     * subtype list removes hosts from the type filter.
     */
    private static final String whereClause =
            "where " + getEntityTypeList() + " and NOT " + getUnmonitorableVmWareList();

    @Override
    protected String getWhereClause() {
        return whereClause;
    }

    /**
     * Gathers the three system type ids and turns them into an in-clause on entity_type_id.
     */
    private static String getEntityTypeList() {
        List<Long> entityTypeList = new ArrayList<Long>();
        entityTypeList.add(EntityTypes.SystemType.System.id);
        entityTypeList.add(EntityTypes.SystemType.Node.id);
        entityTypeList.add(EntityTypes.SystemType.VmwareObject.id);
        return SqlHelper.getInClauseFor("entity_type_id", entityTypeList);
    }

    /**
     * Each listed subtype id takes its host out of the result through the NOT in the where clause;
     * list order does not change the match.
     */
    private static String getUnmonitorableVmWareList() {
        List<Long> vmWareList = new ArrayList<Long>();
        vmWareList.add(Long.valueOf(13));
        vmWareList.add(Long.valueOf(21));
        vmWareList.add(Long.valueOf(14));
        vmWareList.add(Long.valueOf(16));
        vmWareList.add(Long.valueOf(17));
        vmWareList.add(Long.valueOf(15));
        vmWareList.add(Long.valueOf(19));
        vmWareList.add(Long.valueOf(20));
        return SqlHelper.getInClauseFor("entity_subtype_id", vmWareList);
    }


}
