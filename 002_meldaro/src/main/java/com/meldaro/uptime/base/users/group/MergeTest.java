/*
 * JUnit 3 tests for Merge that feed it original and new elements and check the add and delete
 * sets, including a bulk case and a composite key whose equality comes from value fields.
 */
package com.meldaro.uptime.base.users.group;

import java.util.Collection;
import java.util.TreeSet;

import junit.framework.TestCase;

public class MergeTest extends TestCase {

	public void testAddOnly() {
		Merge<Integer> m = new Merge<Integer>();
		m.addNew(1);
		m.addNew(2);
		m.addNew(3);
		
		assertEquals("[1, 2, 3]", m.getElementsToAdd().toString());
		assertEquals("[]", m.getElementsToDelete().toString());
	}
	
	public void testDeleteOnly() {
		Merge<String> m = new Merge<String>();
		m.addOriginal("a");
		m.addOriginal("b");
		m.addOriginal("c");
		
		assertEquals("[]", m.getElementsToAdd().toString());
		// String hash order is not alphabetical, so the delete set is copied into a TreeSet before
		// its text is compared.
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

	/**
	 * Originals are the numbers with residue 0 or 1 mod 3 and new ones those with residue 1 or 2,
	 * so of 99999 numbers the 33333 with residue 2 are added and the 33333 with residue 0 are
	 * deleted.
	 */
	public void testReasonablyFast() {
		Merge<Integer> m = new Merge<Integer>();
		for (int i = 0; i < 99999; i++) {
			if (i % 3 != 2) { // original
				m.addOriginal(i);
			}
		}
		
		for (int i = 0; i < 99999; i++) {
			if (i % 3 != 0) { // new
				m.addNew(i);
 			}
		}
		
		assertEquals(99999 / 3, m.getElementsToAdd().size());
		assertEquals(99999 / 3, m.getElementsToDelete().size());
	}
	
	private <T> Collection<T> sort(Collection<T> unsorted) {
		return new TreeSet<T>(unsorted);
	}
	
	public void testCompositeType() {
		Merge<Pair> m = new Merge<Pair>();
		m.addOriginal(new Pair(1, 100));
		m.addOriginal(new Pair(1, 101));
		m.addOriginal(new Pair(1, 102));
		
		m.addOriginal(new Pair(2, 100));
		m.addOriginal(new Pair(2, 101));
		
		m.addNew(new Pair(1, 100));
		m.addNew(new Pair(1, 101));

		m.addNew(new Pair(2, 100));
		m.addNew(new Pair(2, 101));
		
		// Only 3:100 is absent from the originals, and 1:102 is the one original never passed to
		// addNew.
		m.addNew(new Pair(3, 100));
		
		assertEquals("[3:100]", m.getElementsToAdd().toString());
		assertEquals("[1:102]", m.getElementsToDelete().toString());
	}
	
	public void testCompositeTypeLarge() {
		Merge<Pair> m = new Merge<Pair>();
		
		for (int i = 0; i < 10000; i++) {
			m.addOriginal(new Pair(1, i));
		}

		// Every Pair here is a fresh instance, so both sets come out empty only because of Pair's
		// equals and hashCode.
		for (int i = 0; i < 10000; i++) {
			m.addNew(new Pair(1, i));
		}
		
		assertEquals("[]", m.getElementsToAdd().toString());
		assertEquals("[]", m.getElementsToDelete().toString());
	}
	
	private static final class Pair {
		public final int a;
		public final int b;
		
		public Pair(int a, int b) {
			this.a = a;
			this.b = b;
		}
		
		@Override
		public String toString() {
			return a + ":" + b;
		}
		
		/**
		 * For example, Pair(1, 100) hashes to 31 * (31 + 1) + 100 = 1092.
		 */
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
