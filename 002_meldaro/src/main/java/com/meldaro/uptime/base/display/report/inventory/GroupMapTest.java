/*
 * Tests GroupMap's path naming and ancestor lookup against a fixed tree of six groups rooted at My
 * Infrastructure. setUp builds an id-to-group index and a visible-id set, and each test then
 * builds a GroupMap from them. The path tests fix the format. With the root visible, a path starts
 * with a "\\ " marker, and each deeper level adds " \\ " and its name. A hidden group renders as
 * "". A hidden ancestor is left out of its descendants' paths.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.entity.group.EntityGroup;

import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class GroupMapTest extends TestCase {

	/**
	 * Built by Maps.uniqueIndex, so two groups with the same id make setUp throw instead of one
	 * replacing the other.
	 */
	Map<Long, EntityGroup> idToGroupMap;
	/**
	 * A mutable HashSet, so a test can remove ids before building its GroupMap. JUnit 3 reruns
	 * setUp before each test, so removals never carry over to the next test.
	 */
	Set<Long> visibleGroups;

	@Override
	protected void setUp() throws Exception {
		List<EntityGroup> groups = Lists.newArrayList();
		// The root has a null parent. The rest form the tree 2 and 3 under 1, 4 and 5 under 2, and
		// 6 under 3.
		groups.add(createGroup("My Infrastructure", EntityGroup.My_Infrastructure_Id, null));
		groups.add(createGroup("sub1", 2L, 1L));
		groups.add(createGroup("sub2", 3L, 1L));
		groups.add(createGroup("sub1sub1", 4L, 2L));
		groups.add(createGroup("sub1sub2", 5L, 2L));
		groups.add(createGroup("sub2sub1", 6L, 3L));

		Function<EntityGroup, Long> toId = new Function<EntityGroup, Long>() {
			@Override
			public Long apply(EntityGroup group) {
				return group.getId();
			}
		};

		idToGroupMap = Maps.uniqueIndex(groups, toId);

		// Every group starts out visible.
		visibleGroups = Sets.newHashSet(Iterables.transform(groups, toId));
	}


	private EntityGroup createGroup(String name, Long id, Long parentId) {
		EntityGroup group = new EntityGroup();
		group.setName(name);
		group.setId(id);
		group.setParentId(parentId);
		return group;
	}

	public void testMyInfrastructureFullPath() {
		GroupMap groupMap = new GroupMap(idToGroupMap, visibleGroups);
		// The visible root on its own renders as just the marker, with no name after it.
		assertEquals("\\ ", groupMap.getFullPathNameWithShortedMyInfrastructure(EntityGroup.My_Infrastructure_Id));
	}

	public void testSubgroupFullPaths() {
		GroupMap groupMap = new GroupMap(idToGroupMap, visibleGroups);
		assertEquals("\\ sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(2L));
		assertEquals("\\ sub2", groupMap.getFullPathNameWithShortedMyInfrastructure(3L));
		// Group 4 walks up through 2 to the root, giving marker, "sub1", separator, "sub1sub1".
		assertEquals("\\ sub1 \\ sub1sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(4L));
		assertEquals("\\ sub2 \\ sub2sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(6L));
	}

	public void testSubgroupFullPathsNoMyInfrastructureVisibility() {
		// With the root hidden, the leading marker goes, and asking for the root itself yields "".
		visibleGroups.remove(1L);
		GroupMap groupMap = new GroupMap(idToGroupMap, visibleGroups);
		assertEquals("", groupMap.getFullPathNameWithShortedMyInfrastructure(1L));
		assertEquals("sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(2L));
		assertEquals("sub2", groupMap.getFullPathNameWithShortedMyInfrastructure(3L));
		assertEquals("sub1 \\ sub1sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(4L));
		assertEquals("sub1 \\ sub1sub2", groupMap.getFullPathNameWithShortedMyInfrastructure(5L));
		assertEquals("sub2 \\ sub2sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(6L));
	}

	public void testSubgroupFullPathsNoMyInfrastructureOrSub1Visibility() {
		visibleGroups.remove(1L);
		// With sub1 also hidden, group 2 yields "" and group 4 skips straight to its own name,
		// "sub1sub1". Group 6's visible parent sub2 still appears.
		visibleGroups.remove(2L);
		GroupMap groupMap = new GroupMap(idToGroupMap, visibleGroups);
		assertEquals("", groupMap.getFullPathNameWithShortedMyInfrastructure(1L));
		assertEquals("", groupMap.getFullPathNameWithShortedMyInfrastructure(2L));
		assertEquals("sub2", groupMap.getFullPathNameWithShortedMyInfrastructure(3L));
		assertEquals("sub1sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(4L));
		assertEquals("sub1sub2", groupMap.getFullPathNameWithShortedMyInfrastructure(5L));
		assertEquals("sub2 \\ sub2sub1", groupMap.getFullPathNameWithShortedMyInfrastructure(6L));
	}

	public void testAncestors() {
		GroupMap groupMap = new GroupMap(idToGroupMap, visibleGroups);

		// The ancestor set includes the group itself, so the root's set is just {1}.
		Set<Long> actual = groupMap.getAncestors(1L);
		assertSetsEqual(actual, Sets.newHashSet(1L));

		actual = groupMap.getAncestors(2L);
		assertSetsEqual(actual, Sets.newHashSet(1L, 2L));

		actual = groupMap.getAncestors(4L);
		assertSetsEqual(actual, Sets.newHashSet(1L, 2L, 4L));

		actual = groupMap.getAncestors(5L);
		assertSetsEqual(actual, Sets.newHashSet(1L, 2L, 5L));

		actual = groupMap.getAncestors(6L);
		assertSetsEqual(actual, Sets.newHashSet(1L, 3L, 6L));

	}

	/**
	 * Equal sizes plus expected containing all of actual amount to set equality.
	 */
	private void assertSetsEqual(Set<Long> actual, Set<Long> expected) {
		assertEquals(expected.size(), actual.size());
		assertTrue(expected.containsAll(actual));
	}

}
