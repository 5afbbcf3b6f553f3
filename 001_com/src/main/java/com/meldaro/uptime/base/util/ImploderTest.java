/*
 * Checks Imploder joining one item, two items and two non-string items with a "|" separator.
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class ImploderTest extends TestCase {
	private Imploder imploder;
	private Collection collection;
	private String item1 = "a";
	private String item2 = "b";
	private String separator = "|";
	
	@Override
	protected void setUp() throws Exception {
		imploder = new Imploder();
		collection = new ArrayList();
	}
	
	public void testImplodeSingleItem(){
		collection.add(item1);
		// implode is static, so calling it through the instance made in setUp behaves the same as
		// Imploder.implode.
		assertEquals(item1, imploder.implode(separator, collection));
	}
	
	public void testImplodeTwoItems(){
		collection.add(item1);
		collection.add(item2);
		assertEquals(item1 + separator + item2, imploder.implode(separator, collection));
	}
	
	public void testImplodeTwoNonStrings(){
		// Autoboxed Long values are appended through their string form, giving "1|2".
		collection.add(1L);
		collection.add(2L);
		assertEquals("1" + separator + "2", imploder.implode(separator, collection));
	};

}
