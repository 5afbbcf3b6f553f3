/*
 * Orders inventory entries by display name, ignoring case, then by entity id, so two entities with
 * the same name still compare unequal.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

class InventoryInfoComparator implements Comparator<InventoryInfo> {

	@Override
	public int compare(InventoryInfo o1, InventoryInfo o2) {
		return ComparisonChain.start()
				.compare(o1.getDisplayName(), o2.getDisplayName(), String.CASE_INSENSITIVE_ORDER)
				.compare(o1.getEntityId(), o2.getEntityId()).result();
	}
}
