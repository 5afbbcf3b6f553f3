/*
 * Defines the profile-page status query for an entity view. Its overrides give the inherited
 * AbstractProfilePageErdcQuery logic the ERDC instances from a view loader keyed by view_id, and a
 * StatusResultSetCreator to turn them into rows.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityViewAndDescendantViewsListLoader;
import com.meldaro.uptime.dataservice.simple.AbstractProfilePageErdcQuery;
import com.meldaro.uptime.dataservice.simple.ResultSetCreator;

import java.util.List;

public class GetErdcStatusByViewIdQuery extends AbstractProfilePageErdcQuery {

	@Override
	public String getName() {
		return "GET_ERDC_STATUS_BY_VIEW_ID_QUERY";
	}
	
	@Override
	protected List<ErdcInstance> getErdcInstances() {
		ErdcInstanceByEntityViewAndDescendantViewsListLoader loader =
			new ErdcInstanceByEntityViewAndDescendantViewsListLoader();
		// A new loader is made on each call, so no state carries over between executions of the
		// query.
		loader.setViewId(parameters.getLong("view_id"));
		return loader.load();
	}

	@Override
	protected ResultSetCreator getResultSetCreator() {
		return new StatusResultSetCreator();
	}

}
