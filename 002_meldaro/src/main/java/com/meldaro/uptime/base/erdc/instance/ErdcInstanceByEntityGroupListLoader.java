/*
 * Supplies the base loader with the entity ids of one entity group, without descendants. The
 * instances are then gathered per entity.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.display.EntityIdListByGroupLoader;

import java.util.Set;

public class ErdcInstanceByEntityGroupListLoader extends ErdcInstanceByEntityGroupingListLoader {

	private Long groupId;
	
	@Override
	protected Set<Long> getEntities() {
		// session is set by the base load method before this runs.
		EntityIdListByGroupLoader entityIdLoader = new EntityIdListByGroupLoader();
        entityIdLoader.setEntityGroupingId(groupId);
        return entityIdLoader.execute(session);
	}
	
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
