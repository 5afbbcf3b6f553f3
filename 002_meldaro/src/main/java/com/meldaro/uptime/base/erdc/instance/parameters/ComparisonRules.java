/*
 * Supplies the comparison operator descriptions allowed for each parameter data type. The static
 * block first builds the string, boolean and numeric sets and then calls setupMap. setupMap must
 * run last because it stores references to those sets. There are two lookups: an EnumMap keyed by
 * ErdcDataType, and a branch on the custom DataType.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.erdc.custom.DataType;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

public class ComparisonRules {
	/**
	 * Several keys share one set object, e.g. STRING and DATETIME. Callers receive that shared
	 * HashSet itself, so it is the same object for every type that maps to it.
	 */
	private static EnumMap<ErdcDataType, Set<String>> map;
	private static Set<String> stringComparisons;
	private static Set<String> booleanComparisons;
	private static Set<String> numericComparisons;

	static {
		setupStringComparisonDescriptions();
		setupBooleanComparisonDescriptions();
		setupNumericComparisonDescriptions();
		setupMap();
	}
	
	public static Set<String> getComparisonDescriptions(ErdcDataType dataType) {
		// Any ErdcDataType constant not put in setupMap yields null.
		return map.get(dataType);
	}

	public static Set<String> getComparisonDescriptions(DataType dataType) {
		// Every DataType other than Integer, including null, falls through to the string
		// comparisons.
		if (dataType == DataType.Integer) {
			return numericComparisons;
		}
		return stringComparisons;
	}
	
	private static void setupMap() {
		map = new EnumMap<ErdcDataType, Set<String>>(ErdcDataType.class);
		map.put(ErdcDataType.BOOLEAN, booleanComparisons);
		map.put(ErdcDataType.STRING, stringComparisons);
		// Date-time values are compared with the string operators, not the numeric ones.
		map.put(ErdcDataType.DATETIME, stringComparisons);
		map.put(ErdcDataType.RANGED, numericComparisons);
		map.put(ErdcDataType.DECIMAL, numericComparisons);
		map.put(ErdcDataType.INTEGER, numericComparisons);
	}

	private static void setupStringComparisonDescriptions() {
		stringComparisons = new HashSet<String>();
		stringComparisons.add("exactly matches");
		stringComparisons.add("does not match");
		stringComparisons.add("regular expression");
		stringComparisons.add("inverse regular expression");
		stringComparisons.add("contains");
		stringComparisons.add("does not contain");
	}

	private static void setupBooleanComparisonDescriptions() {
		booleanComparisons = new HashSet<String>();
		// These two descriptions are also in the string set, so boolean operators are a subset of
		// string operators.
		booleanComparisons.add("exactly matches");
		booleanComparisons.add("does not match");
	}
	
	private static void setupNumericComparisonDescriptions() {
		numericComparisons = new HashSet<String>();
    numericComparisons.add("equals exactly");
    numericComparisons.add("not equal to");
    numericComparisons.add("is greater than");
    numericComparisons.add("is less than");
    numericComparisons.add("is greater than or equal to");
    numericComparisons.add("is less than or equal to");
	}
	
}
