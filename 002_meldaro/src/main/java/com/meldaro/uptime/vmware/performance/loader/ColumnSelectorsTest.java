/*
 * Checks the SQL column lists that ColumnSelectors produces for the all-columns selector and for
 * one to four named columns, both with a table prefix and without one.
 */
package com.meldaro.uptime.vmware.performance.loader;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ColumnSelectorsTest {

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void testAllSelector()  {
    	ColumnSelector allSelector = ColumnSelectors.all();
    	// The all-columns selector appends ".*" to the prefix rather than listing any columns.
    	Assert.assertEquals("d.*", allSelector.getSql("d"));
    }

    @Test
    public void testOfVarargsSelector() {
    	ColumnSelector ofSelector = ColumnSelectors.of("col1");
    	Assert.assertEquals("d.col1", ofSelector.getSql("d"));
    	
    	ofSelector = ColumnSelectors.of("col1", "col2");
    	// With two or more names, each column gets its own prefix, and the pieces are joined with
    	// a comma and one space.
    	Assert.assertEquals("d.col1, d.col2", ofSelector.getSql("d"));
    	
    	ofSelector = ColumnSelectors.of("col1", "col2", "col3");
    	Assert.assertEquals("d.col1, d.col2, d.col3", ofSelector.getSql("d"));
    	
    	ofSelector = ColumnSelectors.of("col1", "col2", "col3", "col4");
    	Assert.assertEquals("d.col1, d.col2, d.col3, d.col4", ofSelector.getSql("d"));
    }
    
    @Test
    public void testNoTablePrefix()  {
    	ColumnSelector allSelector = ColumnSelectors.all();
    	// Without a prefix the names come back bare, with no leading dot.
    	Assert.assertEquals("*", allSelector.getSql());
    	
    	ColumnSelector ofSelector = ColumnSelectors.of("col1");
    	Assert.assertEquals("col1", ofSelector.getSql());
    	
    	ofSelector = ColumnSelectors.of("col1", "col2");
    	Assert.assertEquals("col1, col2", ofSelector.getSql());
    	
    	ofSelector = ColumnSelectors.of("col1", "col2", "col3", "col4");
    	Assert.assertEquals("col1, col2, col3, col4", ofSelector.getSql());
    	
    }
}
