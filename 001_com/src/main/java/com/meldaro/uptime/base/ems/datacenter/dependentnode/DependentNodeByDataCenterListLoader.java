/*
 * Loads every dependent node whose data_center_id column equals the data center id set through the
 * setter. The id is passed to a cascading loader built on the dependent node table metadata.
 */
package com.meldaro.uptime.base.ems.datacenter.dependentnode;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class DependentNodeByDataCenterListLoader extends Loader<List<DependentNode>> {
	
	private Long dataCenterId;
	
	@Override
	public List<DependentNode> load(Session session) {
		
		CascadingLoader<DependentNode> cascadingLoader = new CascadingLoader<DependentNode>(new DependentNodeMetaData());
		cascadingLoader.setDependentColumn("data_center_id");
		cascadingLoader.setDependentId(dataCenterId);
		
		return cascadingLoader.execute();
	}

	public void setDataCenterId(Long dataCenterId) {
		this.dataCenterId = dataCenterId;
	}

}
