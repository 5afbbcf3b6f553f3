/*
 * Lists host entities of the data center entity type only, without details, using the generic host
 * table metadata.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

public class DataCenterSlimListLoader extends InstanceListLoader<DataCenter> {

	public DataCenterSlimListLoader() {
		super(new UptimeHostMetaData());
	}

	@Override
	protected String getWhereClause() {
		return "where entity_type_id = " + EntityTypes.SystemType.DataCenter.id;
	}
}
