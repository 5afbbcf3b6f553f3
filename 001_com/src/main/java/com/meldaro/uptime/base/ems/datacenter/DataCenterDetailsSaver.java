/*
 * Saves DataCenterDetails objects through the generic instance saver, which uses
 * DataCenterDetailsMetaData for the table and its columns.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsMetaData;
import com.meldaro.uptime.database.InstanceSaver;

public class DataCenterDetailsSaver extends InstanceSaver<DataCenterDetails> {

	public DataCenterDetailsSaver() {
		super(new DataCenterDetailsMetaData());
	}
}
