/*
 * Unit tests that give a calculator a group-to-entity membership map and a list of visible entity
 * ids, then check the per-group totals it returns. Each test builds fresh inputs with the private
 * helpers and sets both inputs before calling calculate. It then walks the result map and expects
 * a single entry for group 1.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import junit.framework.TestCase;

public class EntityCountByEntityGroupIdCalculatorTest extends TestCase
{
	private EntityCountByEntityGroupIdCalculator calc;
	protected void setUp() throws Exception
	{
		calc = new EntityCountByEntityGroupIdCalculator();
	}
	
	/**
	 * Group 1 holds only entity 1 and entity 1 is visible, so both the all count and the visible
	 * count must be 1.
	 */
	public void testSimpleCaseAllVisible()
	{
		calc.setEntityGroupMembershipMap(membershipMap());
		calc.setVisibleEntities(visibleEntities());
		Map<Long, GroupCountItem> result = calc.calculate();
		assertEquals(1, result.size());
		
		for(Entry<Long, GroupCountItem> entityGroupIdToGroupCountItem : result.entrySet())
		{
			assertEquals(1, (long)entityGroupIdToGroupCountItem.getKey());
			GroupCountItem count = entityGroupIdToGroupCountItem.getValue();
			assertEquals(1L, (long)count.getAllSize());
			assertEquals(1L, (long)count.getVisibleSize());
		}
	}
	
	public void testSimpleCaseSomeVisible()
	{
		Map<Long, List<Long>> membershipMap = membershipMap();
		// The default map is emptied and refilled so group 1 holds entities 1 and 2 while only
		// entity 1 stays visible; the expected totals are 2 members in all and 1 visible.
		membershipMap.clear();
		membershipMap.put(1L, listify(1L,2L));
		calc.setEntityGroupMembershipMap(membershipMap);
		calc.setVisibleEntities(visibleEntities());
		Map<Long,GroupCountItem> result = calc.calculate();
		assertEquals(1, result.size());
		Set<Entry<Long, GroupCountItem>> entityGroupIdToGroupItemCounts = result.entrySet();
		for(Entry<Long, GroupCountItem> entityGroupIdToGroupItemCount : entityGroupIdToGroupItemCounts)
		{
			assertEquals(Long.valueOf(1L),entityGroupIdToGroupItemCount.getKey());
			GroupCountItem count = entityGroupIdToGroupItemCount.getValue();
			assertEquals(Integer.valueOf(2),count.getAllSize());
			assertEquals(new Integer(1),count.getVisibleSize());
		}	
	}

	private List<Long> visibleEntities()
	{
		List<Long> result = new ArrayList<Long>();
		result.add(1L);
		return result;
	}

	private Map<Long, List<Long>> membershipMap()
	{
		Map<Long, List<Long>> map = new HashMap<Long, List<Long>>();
		map.put(1L, listify(1L));
		return map;
	}

	private List<Long> listify(Long...longs)
	{
		List<Long> list = new ArrayList<Long>();
		for(Long l : longs)
			list.add(l);
		return list;
	}

}
