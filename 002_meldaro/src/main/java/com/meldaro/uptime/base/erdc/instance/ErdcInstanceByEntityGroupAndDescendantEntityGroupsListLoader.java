/*
 * Supplies the base loader with the entity ids found in a group and its descendant groups. The
 * base loader then gathers those entities' instances.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.group.EntityDescendantIdsByEntityGroupLoader;

import java.util.Set;

public class ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader extends ErdcInstanceByEntityGroupingListLoader {

	private Long groupId;
	
	@Override
	protected Set<Long> getEntities() {
		// Uses the session that the base class stored in load, so it only works inside load.
		EntityDescendantIdsByEntityGroupLoader entityIdLoader = new EntityDescendantIdsByEntityGroupLoader();
        entityIdLoader.setEntityGroupId(groupId);
        return entityIdLoader.load(session);
	}
	
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
