/*
 * Tests duplicate-name detection and de-duplicated labels on seven entries. Two display names,
 * "zzzz" and "eeee", are each shared by two hosts. Sorting those entries through the comparator,
 * then relabelling them, must yield seven distinct strings.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class InventoryInfoTest {

	private List<InventoryInfo> unsortedInfos;

	@Before
	public void setUp() throws Exception {
		// Matched by position with displayNames, so "zhost1" and "zhost2" both carry "zzzz", and
		// "ehost1" and "ehost2" both carry "eeee".
		List<String> hostnames = Lists.newArrayList("aaa", "CCCC", "zhost1", "zhost2", "jjjj", "ehost1", "ehost2");
		List<String> displayNames = Lists.newArrayList("aaa", "CCCC", "zzzz", "zzzz", "jjjj", "eeee", "eeee");
		unsortedInfos = unsortedInfos(hostnames, displayNames);
	}

	@Test
	public void testDeDuplication() {
		Set<String> duplicateDisplayNames = InventoryInfo.findDuplicateDisplayNames(unsortedInfos);
		assertSetEquals(duplicateDisplayNames, "eeee", "zzzz");
	}

	@Test
	public void testDeDuplicatedDisplayNames() {
		Set<String> duplicateDisplayNames = InventoryInfo.findDuplicateDisplayNames(unsortedInfos);

		// used intentionally combined with duplicate display names code
		Set<InventoryInfo> sortedInfos = Sets.newTreeSet(new InventoryInfoComparator());
		// The entries get ids 0 to 6 from their position. The comparator's id tie-break therefore
		// keeps both "zzzz" entries in the TreeSet instead of dropping one as equal.
		sortedInfos.addAll(unsortedInfos);

		Set<String> displayNames = Sets.newLinkedHashSet();
		for (InventoryInfo info : sortedInfos) {
			String deDuplicatedDisplayName = InventoryInfo.getDeDuplicatedDisplayName(info, duplicateDisplayNames);
			displayNames.add(deDuplicatedDisplayName);
		}
		// Every shared name is replaced by its combined label, so none of the seven strings
		// collapse in the set.
		assertSetEquals(displayNames, "aaa", "CCCC", "eeee (ehost1)", "eeee (ehost2)", "jjjj", "zzzz (zhost1)",
				"zzzz (zhost2)");
	}

	private void assertSetEquals(Set<String> actual, String... expected) {
		// Equal size plus containing every expected string means the sets are equal.
		Assert.assertTrue(expected.length == actual.size());
		Assert.assertTrue(actual.containsAll(Arrays.asList(expected)));
	}

	private List<InventoryInfo> unsortedInfos(List<String> hostNames, List<String> displayNames) {
		Assert.assertEquals(hostNames.size(), displayNames.size());
		List<InventoryInfo> infos = new ArrayList<InventoryInfo>();
		for (int i = 0; i < hostNames.size(); i++) {
			// The index doubles as entity id, and only hostname and display name are set; the
			// other fields are null, 0 or false.
			InventoryInfo inventoryInfo = new InventoryInfo(i, hostNames.get(i), displayNames.get(i), null, null, null,
					null, null, 0, false, null, null);
			infos.add(inventoryInfo);
		}
		return infos;
	}

}
