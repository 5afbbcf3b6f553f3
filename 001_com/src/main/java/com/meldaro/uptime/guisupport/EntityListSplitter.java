package com.meldaro.uptime.guisupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a comma-separated list of entity ids into shorter comma-separated lists, so that each
 * can go into its own "in (...)" clause without passing the database's limit on list length.
 */
public class EntityListSplitter {

	/**
	 * Returns the ids in their given order, at most maxPerGroup to each string. Blank entries are
	 * dropped; a null or empty list gives no groups at all.
	 */
	public List<String> split(String entities, int maxPerGroup) {
		List<String> result = new ArrayList<String>();
		if (entities == null) {
			return result;
		}
		StringBuilder group = new StringBuilder();
		int count = 0;
		// Example: "1, 2,,3,4,5" split by 2 gives "1,2", "3,4" and "5"; spaces around ids are
		// trimmed.
		for (String id : entities.split(",")) {
			id = id.trim();
			if (id.length() == 0) {
				continue;
			}
			// A group is closed only when another id arrives, so no empty trailing group is added.
			if (count == maxPerGroup) {
				result.add(group.toString());
				group = new StringBuilder();
				count = 0;
			}
			if (count > 0) {
				group.append(",");
			}
			group.append(id);
			count++;
		}
		if (count > 0) {
			result.add(group.toString());
		}
		return result;
	}
}
