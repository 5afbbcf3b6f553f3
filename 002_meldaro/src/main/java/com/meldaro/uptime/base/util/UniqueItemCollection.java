package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Collection of UniqueItem objects
 * @param <T> UniqueItem type
 *
 */
public class UniqueItemCollection<T extends UniqueItem> {

	/**
	 * Items are keyed by getUniqueKey. With duplicate keys the last one in input order wins.
	 */
	private final Map<String, T> freshMap = new HashMap<String, T>();
	private final Map<String, T> staleMap;

	private final Collection<T> addItems;
	private final Collection<T> updateItems;

	/**
	 * Construct a UniqueItemCollection
	 * @param staleItems Current set of items
	 * @param freshItems Newly discovered set of items
	 */
	public UniqueItemCollection(Collection<T> staleItems, Collection<T> freshItems)
	{
		// A null collection is treated as empty on either side.
		if (freshItems != null)
		{
			for (T t : freshItems)
			{
				freshMap.put(t.getUniqueKey(), t);
			}
		}
		staleMap = new HashMap<String, T>();
		if (staleItems != null)
		{
			for (T t : staleItems)
			{
				staleMap.put(t.getUniqueKey(), t);
			}
		}
		addItems = new ArrayList<T>();
		updateItems = new ArrayList<T>();

		// Runs in the constructor, so stale items are changed in place by updateFieldsFrom as soon
		// as the object is built.
		populateModifiedCollections();
	}

	private void populateModifiedCollections() {
		for (T freshItem : freshMap.values())
		{
			String key = freshItem.getUniqueKey();
			T staleItem = staleMap.get(key);
			if (staleItem == null)
			{
				addItems.add(freshItem);
			}
			else
			{
				staleItem.updateFieldsFrom(freshItem);
				// The stale instance is returned, after taking the fresh data, so callers keep the
				// identity they already had.
				updateItems.add(staleItem);
			}
		}
	}

	/**
	 * @return Item set that should be inserted into the remote system
	 * 			because they are present in the fresh set
	 * 			but not in the stale set.
	 */
	public Collection<T> getItemToAdd()
	{
		return addItems;
	}

	/**
	 * @return Item set that should be updated in the remote system
	 * 			because they are present in the fresh set
	 * 			and in the stale set. The data to update with is taken
	 * 			from the fresh set.
	 */
	public Collection<T> getItemToUpdate()
	{
		return updateItems;
	}

	/**
	 * @return Item set that should be deleted in the remote system
	 * 			because they are present in the stale set
	 * 			but not in the fresh set.
	 */
	public Collection<T> getItemToDelete()
	{
		// Computed again on every call, unlike the add and update sets, which are built once.
		ArrayList<T> results = new ArrayList<T>();

		for (T deleteCandidate : staleMap.values())
		{
			String key = deleteCandidate.getUniqueKey();
			T freshItem = freshMap.get(key);
			if (freshItem == null)
			{
				results.add(deleteCandidate);
			}
		}

		return results;
	}
}
