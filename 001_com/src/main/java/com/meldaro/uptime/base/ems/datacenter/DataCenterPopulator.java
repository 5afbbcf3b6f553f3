/*
 * Fills in a data center that was loaded without details. It queries data_center_details for the
 * row whose entity_id equals the data center's id and attaches that row, or attaches null when
 * none exists. The session comes from the Populator base class, and the loaders set it before
 * calling populate.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.List;

public class DataCenterPopulator extends Populator<DataCenter> {

	@Override
	public void populate(DataCenter slimObject) {
		DataCenterDetails details = getDetails(slimObject.getId());
		slimObject.setDetails(details);
	}

	private DataCenterDetails getDetails(Long dataCenterId) {
		CascadingLoader<DataCenterDetails> loader = new CascadingLoader<>(new DataCenterDetailsMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("entity_id");
		loader.setDependentId(dataCenterId);
		List<DataCenterDetails> detailsList = loader.execute();
		// If several rows match, only the first is used; if none match, details stay null.
		if (!detailsList.isEmpty()) {
			return detailsList.get(0);
		}
		return null;
	}
}
