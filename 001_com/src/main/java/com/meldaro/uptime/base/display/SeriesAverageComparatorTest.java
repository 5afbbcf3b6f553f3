/*
 * Checks that the highest-average comparator puts larger averages first, compares averages rather
 * than totals, ties equal averages and sends empty series to the end.
 */
package com.meldaro.uptime.base.display;

import junit.framework.TestCase;

public class SeriesAverageComparatorTest extends TestCase {
    private SeriesHigestAverageComparator comparator;

    protected void setUp() throws Exception {
        comparator = new SeriesHigestAverageComparator();
    }
    //order of highest average first
    public void testCompareAverageSimpleCase() {
		Series s1 = new Series();
		s1.addDataPoint("", "1");
		Series s2 = new Series();
		s2.addDataPoint("", "2");
		
		assertTrue(comparator.compare(s1, s2) > 0);
    }
	 
	/**
	 * Averages are 99 and 100 while totals are 198 and 100, so s1 must still sort after s2.
	 */
	public void testCompareOnAverageAndNotTotal(){
		Series s1 = new Series();
		s1.addDataPoint("", "99");
		s1.addDataPoint("", "99");
		Series s2 = new Series();
		s2.addDataPoint("", "100");
		
		assertTrue(comparator.compare(s1, s2) > 0);
	}
	
    public void testCompareSameAverages(){
    	Series s1 = new Series();
    	s1.addDataPoint("", "1");
    	Series s2 = new Series();
    	s2.addDataPoint("", "1");
    	
    	assertEquals(0, comparator.compare(s1, s2));
    }
    
    /**
     * An empty series averages 0/0 = NaN, which the comparator always ranks after a filled one.
     */
    public void testComparingEmptySeries(){
    	Series emptySeries = new Series();
    	Series s2 = new Series();
    	s2.addDataPoint("", "1");
    
    	assertTrue(comparator.compare(emptySeries, s2) > 0);
    }
}
