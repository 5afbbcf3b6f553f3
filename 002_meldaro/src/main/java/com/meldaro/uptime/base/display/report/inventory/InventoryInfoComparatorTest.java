/*
 * Checks that sorting with InventoryInfoComparator orders display names without regard to case,
 * placing "CCCC" between "aaa" and "jjjj".
 */
package com.meldaro.uptime.base.display.report.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class InventoryInfoComparatorTest {

	@Test
	public void testSortedCaseInsensitive() {
		List<InventoryInfo> unsorted = unsortedInfos("aaa", "CCCC", "zzzz", "jjjj");
		List<InventoryInfo> sorted = sorted(unsorted);
		assertSorted(sorted, "aaa", "CCCC", "jjjj", "zzzz");
	}

	
	private void assertSorted(List<InventoryInfo> sorted, String... sortedNames) {
		// Runs over the sorted list's length, so it expects exactly as many names as entries.
		for(int i=0; i< sorted.size(); i++) {
			Assert.assertEquals(sorted.get(i).getDisplayName(), sortedNames[i]);
		}
	}
	
	private List<InventoryInfo> sorted(List<InventoryInfo> infos) {
		InventoryInfoComparator inventoryInfoComparator = new InventoryInfoComparator();
		Collections.sort(infos, inventoryInfoComparator);
		return infos;
	}

	private List<InventoryInfo> unsortedInfos(String ... names) {
		List<InventoryInfo> infos = new ArrayList<InventoryInfo>();
		
		for (String string : names) {
			// The same string is used for hostname and display name, and every entry gets id 0.
			// Only the name decides the order here.
			InventoryInfo inventoryInfo = new InventoryInfo(0, string, string, null, null, null, null, null, 0, false, null, null);
			infos.add(inventoryInfo);
		}
		return infos;
	}

}
