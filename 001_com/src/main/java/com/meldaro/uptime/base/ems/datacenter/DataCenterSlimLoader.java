/*
 * Loads a single data center using only the host table metadata, without its details.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceLoader;

public class DataCenterSlimLoader extends InstanceLoader<DataCenter> {

	public DataCenterSlimLoader() {
		super(new UptimeHostMetaData());
	}
}
