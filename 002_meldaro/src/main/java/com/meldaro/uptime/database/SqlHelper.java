package com.meldaro.uptime.database;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A helper that will provide *suggest* large sql IN statements.
 * <p>
 * WARNING: If you take in a large collection for the sql IN statement, it is
 * best to consider narrowing what you pass down as your collection, before you
 * ask this class to build your sql statement. This should be used only with
 * reasonably small numbers (hundreds or low thousands), maximum of low tens of thousands.
 * 
 */
public class SqlHelper {

	private static final int IN_THRESHOLD = 1000;

	public static String getInClauseFor(String columnName,
			Collection<Long> items) {
		// An empty collection gives an always-false predicate, so the caller's WHERE clause stays
		// valid.
		if (items.isEmpty()) {
			return "(1 = 0)";
		}
		if (items.size() == 1) {
			return "(" + columnName + " = " + items.iterator().next() + ")";
		}
		List<Long> asList = new ArrayList<Long>(items);
		return "(" + getCommaSeperatedClause(columnName, asList) + ")";
	}
	
	private static String getCommaSeperatedClause(String columnName, List<Long> items) {
		// Lists over 1000 ids are split into OR-joined IN lists of at most 1000 each. For 2500 ids
		// this gives 1000, 1000 and 500.
		if (shouldSplit(items)) {
			return splitIntoGroups(columnName, items);
		}
		return columnName + " IN " + commaSeperate(items);
	}

	private static boolean shouldSplit(List<Long> items) {
		return items.size() > IN_THRESHOLD;
	}

	/**
	 * This recurses on the remainder, so the call depth grows by one for every 1000 ids.
	 */
	private static String splitIntoGroups(String columnName, List<Long> items) {
		List<Long> firstOneThousand = items.subList(0, IN_THRESHOLD);
		List<Long> rest = items.subList(IN_THRESHOLD, items.size());
		return getCommaSeperatedClause(columnName, firstOneThousand) + " OR "
				+ getCommaSeperatedClause(columnName, rest);
	}

	private static String commaSeperate(List<Long> coll) {
		String imploded = Imploder.implode(",", coll);
		return "(" + imploded + ")";
	}
}
