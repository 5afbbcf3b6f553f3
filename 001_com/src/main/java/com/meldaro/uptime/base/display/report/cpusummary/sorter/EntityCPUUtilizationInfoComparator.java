/*
 * Base comparator that orders rows by a key each subclass extracts in getValue, registered under
 * the subclass's getName. Nulls rank above every non-null key, and the whole result is negated
 * when the descending flag is set.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;

import java.util.Comparator;

public abstract class EntityCPUUtilizationInfoComparator implements Comparator<EntityCPUUtilizationInfo> {
	/**
	 * This defaults to false, so a comparator that was never given a direction sorts ascending.
	 */
	private boolean descendingOrder;

	public int compare(EntityCPUUtilizationInfo info1, EntityCPUUtilizationInfo info2) {
		int baseResult = baseCompare(info1, info2);
		if(descendingOrder) return -baseResult;
		return baseResult;
	}
	
	private int baseCompare(EntityCPUUtilizationInfo info1,
			EntityCPUUtilizationInfo info2) {
		return compareValues(getValue(info1), getValue(info2));
	}

    /**
     * A null is treated as greater than any value; two nulls compare as equal.
     */
    private int compareValues(Comparable value1, Comparable value2) {
        if (value1 == null) return value2 == null ? 0 : +1;
        if (value2 == null) return -1;
        return value1.compareTo(value2);
    }

    public void setDescendingOrder(boolean b) {
		descendingOrder = b;
	}

	protected abstract Comparable getValue(EntityCPUUtilizationInfo info);
	public abstract String getName();
}
