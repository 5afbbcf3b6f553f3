/*
 * JUnit tests of Imploder.implode. They check that the separator goes only between items and that
 * non-String elements are joined by their string form. setUp gives each test a fresh empty list.
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class ImploderTest extends TestCase {

	private Collection<String> collection;
	private String item1 = "a";
	private String item2 = "b";
	private String separator = "|";

	@Override
	protected void setUp() throws Exception {
		this.collection = new ArrayList<String>();
	}

	public void testImplodeSingleItem() {
		collection.add(item1);
		// A single item comes back as itself, with no separator added.
		assertEquals(item1, Imploder.implode(separator, collection));
	}

	public void testImplodeTwoItems() {
		collection.add(item1);
		collection.add(item2);
		assertEquals(item1 + separator + item2, Imploder.implode(separator, collection));
	}
	
	public void testImplodeTwoNonStrings() {
	    ArrayList<Long> collection = new ArrayList<Long>();
	    collection.add(1L);
	    collection.add(2L);
	    // The Long values 1 and 2 are expected to render as "1|2".
	    assertEquals("1" + separator + "2", Imploder.implode(separator, collection));
	    
	}

}
