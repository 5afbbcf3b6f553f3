package com.meldaro.uptime.dataservice.simple;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * A JDBC result set over a list of beans, so that a query can hand objects it has loaded to a
 * {@link com.meldaro.uptime.dataservice.JdbcDataServiceResultSet}. Each readable bean property
 * (taken from the getters of the first item's class) becomes a column named like the property;
 * each item becomes a row. Date and Calendar properties are TIMESTAMP columns, all others are
 * read as strings.
 */
public class ListResultSet extends SimpleResultSet {

    public ListResultSet(List<?> items) {
        this(items, Collections.<String>emptyList());
    }

    /**
     * @param ignoredFields property names that are not to become columns
     */
    public ListResultSet(List<?> items, List<String> ignoredFields) {
        if (items.isEmpty()) {
            // An empty list gives no columns and no rows, as there is no item to read a class
            // from.
            return;
        }
        List<Method> getters = new ArrayList<Method>();
        // Columns come from the first item's class; a later item whose class lacks one of these
        // getters fails in read with an IllegalStateException.
        for (PropertyDescriptor property : getProperties(items.get(0).getClass())) {
            Method getter = property.getReadMethod();
            // Skips write-only properties, getters that take arguments, getClass and ignored
            // names.
            if (getter == null || getter.getParameterTypes().length != 0 || "class".equals(property.getName())
                    || ignoredFields.contains(property.getName())) {
                continue;
            }
            // Lets public getters of a non-public bean class be called through reflection.
            getter.setAccessible(true);
            getters.add(getter);
            // The column type follows the getter's declared return type, while the value
            // conversion below follows the runtime value.
            addColumn(property.getName(), isTimestamp(getter.getReturnType()) ? Types.TIMESTAMP : Types.VARCHAR, 0, 0);
        }
        for (Object item : items) {
            Object[] row = new Object[getters.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = toColumnValue(read(getters.get(i), item));
            }
            addRow(row);
        }
    }

    private static PropertyDescriptor[] getProperties(Class<?> beanClass) {
        try {
            BeanInfo info = Introspector.getBeanInfo(beanClass);
            return info.getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException("Cannot read the properties of " + beanClass.getName(), e);
        }
    }

    private static boolean isTimestamp(Class<?> type) {
        return Date.class.isAssignableFrom(type) || Calendar.class.isAssignableFrom(type);
    }

    private static Object read(Method getter, Object item) {
        try {
            return getter.invoke(item);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + getter.getName() + " of " + item, e);
        }
    }

    private static Object toColumnValue(Object value) {
        // Any Date subclass, java.sql.Timestamp included, becomes a new Timestamp from its
        // milliseconds, so precision below a millisecond is lost.
        if (value instanceof Date) {
            return new Timestamp(((Date) value).getTime());
        } else if (value instanceof Calendar) {
            return new Timestamp(((Calendar) value).getTimeInMillis());
        } else if (value == null) {
            return null;
        }
        // Every other value is read as text, so a Long 42 becomes "42".
        return value.toString();
    }
}
