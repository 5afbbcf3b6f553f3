/*
 * Orders ESX inventory rows by entity group name, ignoring case. Both names are lowercased with
 * the default locale before a plain string comparison. A null group or null name raises
 * NullPointerException.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;

import java.util.Comparator;

public class EsxInfoGroupComparator implements Comparator<EsxInventoryInfo> {
	@Override	
	public int compare(EsxInventoryInfo o1, EsxInventoryInfo o2) {
		EntityGroup entityGroup1 = o1.getEntityGroup();
		String entityGroupName1 = entityGroup1.getName().toLowerCase();
		
		EntityGroup entityGroup2 = o2.getEntityGroup();
		String entityGroupName2 = entityGroup2.getName().toLowerCase();
		return entityGroupName1.compareTo(entityGroupName2);
	}
}
