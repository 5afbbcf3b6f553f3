/*
 * Supplies the base loader with the entity ids of a single view. The id is passed through
 * setEntityGroupingId.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.Set;

public class ErdcInstanceByEntityViewListLoader  extends ErdcInstanceByEntityGroupingListLoader{
	private Long viewId;
	
	@Override
	protected Set<Long> getEntities() {
		EntityIdListByViewLoader entityIdLoader = new EntityIdListByViewLoader();
        entityIdLoader.setEntityGroupingId(viewId);
        return entityIdLoader.execute(session);
	}
	
	
	public void setViewId(Long ViewId)
	{
		this.viewId = ViewId;
	}
}
