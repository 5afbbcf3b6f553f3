/*
 * Holds the direct children of one VMware object in a hash set and answers filtered searches of
 * the whole subtree below it by recursing into each child's own collection. Because VmwareObject
 * does not override equals or hashCode, membership is by identity.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds a hierarchy of ancestor/descendant VMWare objects.
 */
public class VmwareObjectCollection implements Iterable<VmwareObject>
{

	/**
	 * Adding the same instance twice keeps one entry.
	 */
	private final Collection<VmwareObject> allObjects = new HashSet<VmwareObject>();

	public void add(VmwareObject vmwareObject)
	{
		allObjects.add(vmwareObject);
	}

	public void remove(VmwareObject vmwareObject)
	{
		allObjects.remove(vmwareObject);
	}

	@SuppressWarnings("unchecked")
	public <T extends VmwareObject> Collection<T> getDescendants(VmwareObjectFilter<T> filter)
	{
		Collection<T> result = new HashSet<T>();
		for (VmwareObject vmwareObject : allObjects)
		{
			if (filter.accept(vmwareObject))
				result.add((T) vmwareObject);
			result.addAll(vmwareObject.getDescendants(filter));
		}
		return result;
	}

	@Override
	public Iterator<VmwareObject> iterator()
	{
		// Live iterator over the backing set; changes made while iterating affect it.
		return allObjects.iterator();
	}

	public Collection<VmwareObject> getChildren()
	{
		// Returns a copy, so callers can change the result without touching the hierarchy.
		return new HashSet<VmwareObject>(allObjects);
	}

}
