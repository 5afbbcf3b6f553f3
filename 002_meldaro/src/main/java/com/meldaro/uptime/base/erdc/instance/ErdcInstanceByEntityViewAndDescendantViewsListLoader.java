/*
 * Supplies the base loader with entity ids from a view and its descendant views. The instances are
 * then gathered per entity.
 */
package com.meldaro.uptime.base.erdc.instance;

import java.util.Set;

public class ErdcInstanceByEntityViewAndDescendantViewsListLoader extends ErdcInstanceByEntityGroupingListLoader {

	private Long viewId;
	
	@Override
	protected Set<Long> getEntities()
	{
		// Relies on the session stored by the base load method.
		EntityIdListByViewAndDescendantViewsLoader loader = new EntityIdListByViewAndDescendantViewsLoader();
		loader.setViewId(viewId);
		return loader.load(session);
	}
	
    public void setViewId(Long viewId) {
        this.viewId = viewId;
    }
}
