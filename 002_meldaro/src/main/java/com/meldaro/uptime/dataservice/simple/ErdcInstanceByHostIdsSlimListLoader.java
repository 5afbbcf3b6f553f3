/*
 * Loads ERDC instance rows whose entity_id is in a given set of host ids, by adding an IN
 * condition to the table loader's query. The host id list must be set before executing.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.Collection;

public class ErdcInstanceByHostIdsSlimListLoader extends InstanceListLoader<ErdcInstance> {
	private Collection<Long> hostIdList;

	public ErdcInstanceByHostIdsSlimListLoader() {
		super(new ErdcInstanceTable());
	}

	@Override
	protected String getWhereClause() {
		return "where " + SqlHelper.getInClauseFor("entity_id", hostIdList);
	}

	public void setHostIdList(Collection<Long> hostIdList) {
		this.hostIdList = hostIdList;
	}
}
