/*
 * JUnit 3 tests for Tuples: each factory arity stores its arguments in order, first, second and
 * third pull the matching component from every tuple in a list, and equal tuples agree on equals
 * and hashCode.
 */
package com.meldaro.util;

import com.google.common.collect.ImmutableList;
import com.meldaro.uptime.test.TestUtilities;

import java.util.List;

import junit.framework.TestCase;

public class TuplesTest extends TestCase {
    public void testTCreatesTuple1() {
        Tuples.Tuple1<String> tuple = Tuples.t("hi");

        assertEquals("hi", tuple._1);
    }

    public void testTCreatesTuple2() {
        Tuples.Tuple2<String,Integer> tuple = Tuples.t("hi", 5);

        assertEquals("hi", tuple._1);
        // The literal 5 is autoboxed when passed to t, so the field holds an Integer and is
        // compared with Integer.valueOf(5).
        assertEquals(Integer.valueOf(5), tuple._2);
    }

    public void testTCreatesTuple3() {
        Tuples.Tuple3<String,Integer,Character> tuple = Tuples.t("hi", 5, 'c');

        assertEquals("hi", tuple._1);
        assertEquals(Integer.valueOf(5), tuple._2);
        assertEquals(Character.valueOf('c'), tuple._3);        
    }

    public void testFirst() {
        // first accepts this list of Tuple2 values because Tuple2 extends Tuple1 and first takes
        // any list of Tuple1 subtypes.
        List<Tuples.Tuple2<String,Integer>> list = ImmutableList.of(
                Tuples.t("hi", 5),
                Tuples.t("bye", 3));

        TestUtilities.assertOrderedCollectionEquals(ImmutableList.of("hi", "bye"),
                Tuples.first(list));
    }

    public void testSecond() {
        List<Tuples.Tuple2<String,Integer>> list = ImmutableList.of(
                Tuples.t("hi", 5),
                Tuples.t("bye", 3));

        TestUtilities.assertOrderedCollectionEquals(ImmutableList.of(5, 3),
                Tuples.second(list));
    }

    public void testThird() {
        List<Tuples.Tuple3<String,Integer,Character>> list = ImmutableList.of(
                Tuples.t("hi", 5, 'c'),
                Tuples.t("bye", 3, 'd'));

        // Character literals are boxed in the same way, so the expected list holds the Character
        // values 'c' and 'd'.
        TestUtilities.assertOrderedCollectionEquals(ImmutableList.of('c', 'd'),
                Tuples.third(list));
    }

    public void testTuple1sAreEqual() {
        Tuples.Tuple1<String> tuple = Tuples.t("hi");
        assertEquals(tuple, tuple);

        // to make sure it is not just an instance check:
        Tuples.Tuple1<String> tuple2 = Tuples.t("hi");
        assertEquals(tuple, tuple2);
        // Equal objects must have equal hash codes to behave as HashMap keys; reflectionHashCode
        // derives the code from the same field values that equals compares.
        assertEquals(tuple.hashCode(), tuple2.hashCode());
    }

    public void testTuple2sAreEqual() {
        Tuples.Tuple2<String,Integer> tuple = Tuples.t("hi", 5);
        assertEquals(tuple, tuple);

        // to make sure it is not just an instance check:
        Tuples.Tuple2<String,Integer> tuple2 = Tuples.t("hi", 5);
        assertEquals(tuple, tuple2);
        assertEquals(tuple.hashCode(), tuple2.hashCode());
    }

    public void testTuple3sAreEqual() {
        Tuples.Tuple3<String,Integer,Character> tuple = Tuples.t("hi", 5, 'c');
        assertEquals(tuple, tuple);

        // to make sure it is not just an instance check:
        Tuples.Tuple3<String,Integer,Character> tuple2 = Tuples.t("hi", 5, 'c');
        assertEquals(tuple, tuple2);
        assertEquals(tuple.hashCode(), tuple2.hashCode());
    }
}
