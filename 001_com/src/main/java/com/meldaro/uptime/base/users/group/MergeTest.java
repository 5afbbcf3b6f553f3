/*
 * Tests Merge, which splits values into those to add and those to delete. Values given through
 * addOriginal are the current set, and values given through addNew are the wanted set. Each test
 * feeds one or both sets and then checks getElementsToAdd (wanted but not current) and
 * getElementsToDelete (current but not wanted). Pair checks that equality and hashing by value,
 * rather than object identity, decide whether a value counts as already present.
 */
package com.meldaro.uptime.base.users.group;

import java.util.Collection;
import java.util.TreeSet;

import junit.framework.TestCase;

public class MergeTest extends TestCase
{
	public void testAddOnly() {
		Merge<Integer> m = new Merge<Integer>();
		
		m.addNew(1);
		m.addNew(2);
		m.addNew(3);
		
		// Comparing toString output relies on HashSet listing small Integer values in ascending
		// order, since an Integer's hash code is its own value.
		assertEquals("[1, 2, 3]", m.getElementsToAdd().toString());
		assertEquals("[]", m.getElementsToDelete().toString());
	}

	public void testDeleteOnly() {
		Merge<String> m = new Merge<String>();
		
		m.addOriginal("a");
		m.addOriginal("b");
		m.addOriginal("c");
		
		assertEquals("[]", m.getElementsToAdd().toString());
		// String order in a HashSet is not fixed, so the result is copied into a TreeSet to get
		// the sorted "[a, b, c]".
		assertEquals("[a, b, c]", sort(m.getElementsToDelete()).toString());
	}

	public void testAddDelete() {
		Merge<String> m = new Merge<String>();
		
		m.addOriginal("a");
		m.addOriginal("b");

		m.addNew("b");
		m.addNew("c");
		
		assertEquals("[c]", m.getElementsToAdd().toString());
		assertEquals("[a]", m.getElementsToDelete().toString());
	}
	
	public void testReasonablyFast() {
		Merge<Integer> m = new Merge<Integer>();
		
		// Out of the 99999 values, the originals are those with i % 3 of 0 or 1, which gives 66666
		// values.
		for (int i = 0; i < 99999; i++) {
			if (i % 3 != 2) 
				m.addOriginal(i);
		}

		// The new values are those with i % 3 of 1 or 2. The 33333 values with remainder 2 are to
		// be added, the 33333 with remainder 0 are to be deleted, and the 33333 with remainder 1
		// are kept.
		for (int i = 0; i < 99999; i++) {
			if (i % 3 != 0) 
				m.addNew(i);
		}
		
		assertEquals(33333, m.getElementsToAdd().size());
		assertEquals(33333, m.getElementsToDelete().size());
	}
	
	private <T> Collection<T> sort(Collection<T> unsorted) {
		return new TreeSet<T>(unsorted);
	}

	public void testCompositeType() {
		Merge<Pair> m = new Merge<Pair>();
		
		m.addOriginal(new Pair(1,100));
		m.addOriginal(new Pair(1,101));
		m.addOriginal(new Pair(1,102));
		m.addOriginal(new Pair(2,100));
		m.addOriginal(new Pair(2,101));

		m.addNew(new Pair(1,100));
		m.addNew(new Pair(1,101));
		m.addNew(new Pair(2,100));
		m.addNew(new Pair(2,101));
		m.addNew(new Pair(3,100));
		
		// 3:100 is new and is not among the originals, and 1:102 is the only original that is not
		// given again.
		assertEquals("[3:100]", m.getElementsToAdd().toString());
		assertEquals("[1:102]", m.getElementsToDelete().toString());
	}
	
	public void testCompositeTypeLarge() {
		Merge<Pair> m = new Merge<Pair>();
		
		for (int i = 0; i < 10000; i++) {
			m.addOriginal(new Pair(1,i));
		}
		
		for (int i = 0; i < 10000; i++) {
			m.addNew(new Pair(1,i));
		}
		
		assertEquals("[]", m.getElementsToAdd().toString());
		assertEquals("[]", m.getElementsToDelete().toString());
	}
	
	/**
	 * equals and hashCode compare a and b, so two separately built Pair objects with the same
	 * numbers match inside Merge's HashSets. Without them, every addNew would count as an
	 * addition.
	 */
	private class Pair {
		public final int a;
		public final int b;
		
		public Pair(int a,int b) {
			this.a = a;
			this.b = b;
		}
		
		@Override
		public String toString() {
			return a + ":" + b;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + a;
			result = prime * result + b;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// The exact-class check makes a subclass instance with the same a and b unequal to a
			// Pair.
			if (getClass() != obj.getClass())
				return false;
			Pair other = (Pair) obj;
			if (a != other.a)
				return false;
			if (b != other.b)
				return false;
			return true;
		}
	}
}
