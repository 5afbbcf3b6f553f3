/*
 * Immutable tuples of one to three values, built by the overloaded t factories and unpacked in
 * bulk by first, second and third. Each larger tuple extends the smaller one, so a Tuple3 is also
 * a Tuple2 and a Tuple1, which lets first accept lists of any arity. Equality and hash codes come
 * from reflection over all fields, inherited ones included.
 */
package com.meldaro.util;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Some basic utilities around tuples.
 */
public class Tuples {
    public static class Tuple1<T1> {
        public final T1 _1;

        public Tuple1(T1 o1) {
            _1 = o1;
        }

        @Override
        public boolean equals(Object other)
        {
            // Reflection compares each field up the class chain, so two null components count as
            // equal instead of throwing.
            return EqualsBuilder.reflectionEquals(this, other);
        }

        @Override
        public int hashCode()
        {
            return HashCodeBuilder.reflectionHashCode(this);
        }
    }

    public static class Tuple2<T1,T2> extends Tuple1<T1> {
        public final T2 _2;

        public Tuple2(T1 o1, T2 o2) {
            super(o1);
            _2 = o2;
        }

        @Override
        public boolean equals(Object other)
        {
            return EqualsBuilder.reflectionEquals(this, other);
        }

        @Override
        public int hashCode()
        {
            return HashCodeBuilder.reflectionHashCode(this);
        }
    }

    public static class Tuple3<T1,T2,T3> extends Tuple2<T1,T2> {
        public final T3 _3;

        public Tuple3(T1 o1, T2 o2, T3 o3) {
            super(o1, o2);
            _3 = o3;
        }

        @Override
        public boolean equals(Object other)
        {
            return EqualsBuilder.reflectionEquals(this, other);
        }

        @Override
        public int hashCode()
        {
            return HashCodeBuilder.reflectionHashCode(this);
        }
    }

    /**
     * The overload is chosen by argument count and the type parameters are inferred from the
     * arguments, so t("hi", 5) yields a Tuple2<String,Integer>.
     */
    public static <T1> Tuple1<T1> t(T1 o1) {
        return new Tuple1<T1>(o1);
    }

    public static <T1,T2> Tuple2<T1,T2> t(T1 o1, T2 o2) {
        return new Tuple2<T1,T2>(o1, o2);
    }

    public static <T1,T2,T3> Tuple3<T1,T2,T3> t(T1 o1, T2 o2, T3 o3) {
        return new Tuple3<T1,T2,T3>(o1, o2, o3);
    }

    /**
     * The transformed view is copied at once into an ImmutableList, so the result does not follow
     * later changes to c and cannot be modified. Guava's ImmutableList rejects null elements, so a
     * null component makes the copy throw; an empty list gives an empty result.
     */
    public static <T1> List<T1> first(List<? extends Tuple1<T1>> c) {
        return ImmutableList.copyOf(Iterables.transform(c, new Function<Tuple1<T1>, T1>() {
            @Override
            public T1 apply(Tuple1<T1> from) {
                return from._1;
            }
        }));
    }

    public static <T1, T2> List<T2> second(List<? extends Tuple2<T1,T2>> c) {
        return ImmutableList.copyOf(Iterables.transform(c, new Function<Tuple2<T1, T2>, T2>() {
            @Override
            public T2 apply(Tuple2<T1,T2> from) {
                return from._2;
            }
        }));
    }

    public static <T1, T2, T3> List<T3> third(List<? extends Tuple3<T1,T2,T3>> c) {
        return ImmutableList.copyOf(Iterables.transform(c, new Function<Tuple3<T1, T2, T3>, T3>() {
            @Override
            public T3 apply(Tuple3<T1, T2, T3> from) {
                return from._3;
            }
        }));
    }
}
