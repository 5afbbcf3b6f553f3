/*
 * Orders entries by a value that each subclass extracts, with a descending flag that negates the
 * result. Null values sort after non-null ones before that negation, so in descending order they
 * come first.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;

import java.util.Comparator;

import org.apache.log4j.Logger;

public abstract class EntityCPUUtilizationInfoComparator implements Comparator<EntityCPUUtilizationInfo> {

    /**
     * False by default, giving ascending order until setDescendingOrder is called.
     */
    private boolean descendingOrder;
    private static final Logger logger = Logger.getLogger(EntityCPUUtilizationInfoComparator.class);

    public int compare(EntityCPUUtilizationInfo info1, EntityCPUUtilizationInfo info2) {
        int baseResult = baseCompare(info1, info2);
        if (descendingOrder) { baseResult = -baseResult; }
        return baseResult;
    }

    private int baseCompare(EntityCPUUtilizationInfo info1, EntityCPUUtilizationInfo info2) {
        return compareValues(getValue(info1), getValue(info2));
    }

    private int compareValues(Comparable<Object> value1, Comparable<Object> value2) {
        // A null value sorts after any non-null value; two nulls compare as equal.
        if (value1 == null) { return value2 == null ? 0 : 1; }
        if (value2 == null) { return -1; }
        // Values pass this check only when they are of exactly the same class; a mismatch is only
        // logged, and compareTo is still called.
        if (!isTypesCompatible(value1, value2)) {
            logger.error("Incompatible compare between " + value1.getClass().getName() +
                    " and " + value2.getClass().getName());
        }
        return value1.compareTo(value2);
    }

    private boolean isTypesCompatible(Comparable<Object> value1, Comparable<Object> value2) {
        return value1.getClass().equals(value2.getClass());
    }

    public void setDescendingOrder(boolean descending) {
        descendingOrder = descending;
    }

    /**
     * A null return is treated as a missing value, both here and by the sorter.
     */
    protected abstract Comparable<Object> getValue(EntityCPUUtilizationInfo info);

    /**
     * ComparatorLookup uses this as the key under which it registers the comparator.
     */
    public abstract String getName();

}
