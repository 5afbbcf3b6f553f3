/*
 * Reusable JUnit check that a type's equals and hashCode depend on its id; subclasses supply a new
 * object and a way to set its id.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.HashSet;

import junit.framework.TestCase;

public abstract class EqualsTestAbstract<T> extends TestCase {

    protected abstract T getObject();
    protected abstract void setIdOnObject(T object, long id);

    public void testEquals() throws Exception {
        T a = getObject();
        // getObject must return a distinct instance on each call, or a and b are one object and
        // the first assertFalse fails.
        T b = getObject();

        setIdOnObject(a, 1);
        setIdOnObject(b, 2);
        assertFalse(a.equals(b));
        assertFalse(b.equals(a));

        setIdOnObject(b, 1);
        assertEquals(a, b);

        HashSet<T> objects = new HashSet<T>();
        objects.add(a);
        assertEquals(1, objects.size());
        objects.add(b);
        assertEquals(1, objects.size());
    }
}
