/*
 * Loads every ErdcParameter belonging to one base by delegating to a CascadingLoader keyed on the
 * erdc_base_id column. Unlike the single-row loaders, it runs no populator on the results.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcParameterByBaseListLoader extends Loader<List<ErdcParameter>> {
	
	private Long erdcBaseId;

	@Override
	public List<ErdcParameter> load(Session session) {
		// A new loader is built on each call, so nothing carries over between loads. setErdcBaseId
		// must be called first.
		CascadingLoader<ErdcParameter> loader = new CascadingLoader<ErdcParameter>(new ErdcParameterTable());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("erdc_base_id");
		loader.setDependentId(erdcBaseId);
		return loader.execute();
	}
	
	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}

}
