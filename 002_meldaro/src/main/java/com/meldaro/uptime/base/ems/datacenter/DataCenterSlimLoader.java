/*
 * Loads one DataCenter from the entity table's columns alone, through the generic InstanceLoader.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.database.InstanceLoader;

public class DataCenterSlimLoader extends InstanceLoader<DataCenter> {

    public DataCenterSlimLoader() {
        super(new EntityTable());
    }
}
