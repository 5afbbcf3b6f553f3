/*
 * Maps one JavaBean property to one table column. The field name finds the getter and setter
 * through java.beans introspection. The column name, which falls back to the field name, is used
 * for result-set lookups and column definitions. ColumnType converts values to and from JDBC.
 * Writing goes getValue then setValueToStatement, and reading goes getObject then
 * setValueOnObject. The getter and setter found on the first object are cached and reused for
 * every later object, whatever its class.
 */
package com.meldaro.uptime.database.metadata.column;

import com.google.common.base.Predicate;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.schema.SqlDialect;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * Describes the metadata of a table column used to map to a java field
 *
 * @param <T> the java type of the column's value
 */
public class ColumnMetaData<T> {

    private String tableName;
    private String fieldName;
    private String columnName;
    private ColumnType type;
    private IndexInfo index;
    private boolean autoIncrement = true;

    /**
     * A read method that is never found stays null, so it is looked up again on each call.
     */
    private Method cachedReadMethod = null;
    private Method cachedPropertySetter = null;

    /** Matches columns whose column name equals the given one */
    public static class MatchColumnName implements Predicate<ColumnMetaData> {

        private final String columnName;

        public MatchColumnName(String columnName) {
            this.columnName = columnName;
        }

        @Override
        public boolean apply(ColumnMetaData input) {
            return StringUtils.equals(columnName, input.getColumnName());
        }
    }

    public ColumnMetaData() {
    }

    public ColumnMetaData(String fieldName) {
        // For example, new ColumnMetaData("id") gives field "id", column "id" and type STRING.
        this(fieldName, ColumnType.STRING, fieldName);
    }

    public ColumnMetaData(String fieldName, ColumnType type) {
        this(fieldName, type, fieldName);
    }

    public ColumnMetaData(String fieldName, ColumnType type, String columnName) {
        this.fieldName = fieldName;
        this.columnName = columnName;
        this.type = type;
    }

    public ColumnMetaData(String fieldName, ColumnType type, String columnName, IndexInfo index) {
        this(fieldName, type, columnName);
        this.index = index;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String name) {
        this.fieldName = name;
    }

    public String getColumnName() {
        if (columnName == null) {
            // With no column name set, the field name is used; setting the column name back to
            // null restores this fallback.
            return fieldName;
        } else {
            return columnName;
        }
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public ColumnType getType() {
        return type;
    }

    public void setType(ColumnType type) {
        this.type = type;
    }

    public IndexInfo getIndex() {
        if(index != null) {
            // The shared IndexInfo is changed on every call, so it always lists the current column
            // name, even after a rename.
            index.setColumnNames(Arrays.asList(getColumnName()));
        }
        return index;
    }

    public void setIndex(IndexInfo index) {
        this.index = index;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public void setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
    }

    private Method getPropertySetter(Object obj) throws Exception {
        if (cachedPropertySetter != null) {
            return cachedPropertySetter;
        }
        // Introspector derives property names from getter and setter pairs, and these are matched
        // against the field name.
        BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
        PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
        for (PropertyDescriptor descriptor : descriptors) {
            if (descriptor.getName().equals(getFieldName())) {
                // This is null for a read-only property, and the null is cached. When no property
                // matches, null is returned and the invoke in setValueOnObject throws, which is
                // then wrapped.
                Method setter = descriptor.getWriteMethod();
                cachedPropertySetter = setter;
                return setter;
            }
        }
        return null;
    }

    private Method getReadMethod(Object obj) throws IntrospectionException {
        if (cachedReadMethod != null) {
            return cachedReadMethod;
        }
        BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
        PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
        Method readMethod = null;
        for (PropertyDescriptor descriptor : descriptors) {
            if (descriptor.getName().equals(getFieldName())) {
                readMethod = descriptor.getReadMethod();
                // The first matching descriptor wins; its getter, or null, is cached.
                break;
            }
        }
        cachedReadMethod = readMethod;
        return readMethod;
    }

    public Object getValue(Object obj) throws Exception {
        Method readMethod = getReadMethod(obj);
        if (readMethod != null) {
            return readMethod.invoke(obj);
        }
        // A bean without a matching getter binds as null rather than failing.
        return null;
    }

    public void setValueToStatement(PreparedStatement stmt, Object obj, int index) throws SQLException, Exception {
        Object value = getValue(obj);
        // Conversion to SQL, including null handling, is left entirely to the ColumnType.
        type.setValueToStatement(stmt, index, value);
    }

    public Object getObject(ResultSet rs) throws SQLException {
        // The lookup uses the column name, not the field name, so a column renamed to "long_field"
        // reads that label.
        return type.getValueFromResultSet(rs, getColumnName());
    }

    public void setPropertyFromResultSet(ResultSet rs, Object rowObject) throws Exception {
        Object value = getObject(rs);
        setValueOnObject(rowObject, value);
    }

    public void setValueOnObject(Object object, Object value) throws Exception {
        try {
            getPropertySetter(object).invoke(object, value);
        } catch (Exception e) {
            // The message names the value, its runtime class and the field, so mapping failures
            // can be traced to a column.
            throw new RuntimeException("Failure to set value "
                    + value
                    + " of type "
                    + getType(value)
                    + " on field "
                    + fieldName
                    , e);
        }
    }

    // Get value type if possible
    private String getType(Object value) {
        if (value == null) {
            return "unknown";
        }
        // getCanonicalName can itself be null for anonymous or local classes.
        return value.getClass().getCanonicalName();
    }

    public String generateColumnDefinition(SqlDialect dialect) {
        // This produces the column name, a space, then the dialect-specific type, for example
        // "name" followed by the descriptor ColumnType gives for that dialect.
        return getColumnName()
                + " "
                + getType().getColumnTypeDescriptor(dialect);
    }

    @Override
    public String toString() {
        return getColumnName();
    }


}
