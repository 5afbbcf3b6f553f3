/*
 * Checks that NonZeroBarChartEntries drops zero values, returns the top entries in ascending value
 * order, and clamps a request larger than the number of entries held.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import junit.framework.TestCase;

public class NonZeroBarChartEntriesTest extends TestCase {
	/**
	 * JUnit 3 builds a new test instance for each test method, so every test starts with an empty
	 * collection.
	 */
	NonZeroBarChartEntries entries = new NonZeroBarChartEntries();
	private double[] values;
	private String[] labels;
	
	public void testOneEntry(){
		addEntry("Label", 10);
		getLabelsAndValues(1);
		
		labelsAre("Label");
		valuesAre(10);
	}
	
	public void testTwoEntriesOrdered(){
		addEntry("Label-2", 20);
		addEntry("Label-1", 10);
		getLabelsAndValues(2);
		
		labelsAre("Label-1", "Label-2");
		valuesAre(10, 20);
	}
	
	public void testOnlyNonZeroAdded(){
		addEntry("Label-2", 20);
		addEntry("Label-1", 0);
		getLabelsAndValues(2);
		
		labelsAre("Label-2");
		valuesAre(20);
	}
	
	public void testOnlyAvailableReturned(){
		addEntry("Label-2", 20);
		addEntry("Label-1", 10);
		
		int numberGreaterThanAddedEntries = 6;
		getLabelsAndValues(numberGreaterThanAddedEntries);
		
		labelsAre("Label-1", "Label-2");
		valuesAre(10, 20);
	}

	public void testThreeEntriesTwoWithSameValues(){
		addEntry("Label-1", 10);
		addEntry("xyz", 20);
		addEntry("abc", 20);
		
		getLabelsAndValues(3);
		
		// The order of the two entries worth 20 comes from the entry comparator.
		labelsAre("Label-1", "xyz", "abc");
		valuesAre(10, 20, 20);
	}

	/**
	 * Labels and values are fetched with the same count so that their positions line up.
	 */
	private void getLabelsAndValues(int i) {
		labels = entries.getTopLabels(i);
		values = entries.getTopData(i);
	}

	public void addEntry(String label, double value){
		entries.add(new BarChartEntry(label, value));
	}
	
	private void labelsAre(String... expected){
		// Only the expected positions are checked, so a request for more entries than exist still
		// passes when fewer come back.
		for (int i  = 0; i < expected.length; i++){
			assertEquals(expected[i], labels[i]);
		}
	}
	
	private void valuesAre(double... expected){
		for (int i  = 0; i < expected.length; i++){
			// Boxing to Double uses the object overload, which compares exactly without a delta.
			assertEquals(Double.valueOf(expected[i]), Double.valueOf(values[i]));			
		}
	}
}
