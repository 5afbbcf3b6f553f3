/*
 * Lists every entity row whose entity_type_id equals the data center system type, building each
 * row as a DataCenter through the generic list loader over EntityTable.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.InstanceListLoader;

public class DataCenterSlimListLoader extends InstanceListLoader<DataCenter> {

    public DataCenterSlimListLoader() {
        super(new EntityTable());
    }

    @Override
    protected String getWhereClause()  {
        return "where entity_type_id = " + EntityTypes.SystemType.DataCenter.id;
    }
}
