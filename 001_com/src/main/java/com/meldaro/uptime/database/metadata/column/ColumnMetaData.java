/*
 * Describes one mapped column (bean property name, column name, table, ColumnType and optional
 * index) and moves values between a bean and JDBC. Writing reads the property through its
 * JavaBeans getter and hands the value to the ColumnType, which binds it on a PreparedStatement.
 * Reading asks the ColumnType for the value under the column name and passes it to the property
 * setter. Getter and setter are found by introspection and cached on this instance, so later calls
 * reuse the method found for the first bean's class. The column name falls back to the field name,
 * and that name also starts the fragment built by generateColumnDefinition.
 */
package com.meldaro.uptime.database.metadata.column;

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

public class ColumnMetaData {

    private String tableName;
    private String fieldName;
    private String columnName;
    private ColumnType type;
    private IndexInfo index;
    /**
     * Starts true and is only stored and returned here; nothing in this class reads it.
     */
    private boolean autoIncrement = true;
    /**
     * Holds the cached getter. It stays null while no readable property matches, so each such call
     * repeats the introspection.
     */
    private Method cachedReadMethod = null;
    private Method cachedPropertySetter = null;

    public ColumnMetaData() {
    }

    /**
     * The field name doubles as the column name, and the type defaults to STRING.
     */
    public ColumnMetaData(String fieldName) {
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
        fieldName = name;
    }

    /**
     * A null column name, as left by the no-arg constructor followed by setFieldName, falls back
     * to the field name. The tests rely on this.
     */
    public String getColumnName() {
        if (columnName == null)
            return fieldName;
        return columnName;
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

    /**
     * Stamps the current effective column name onto the IndexInfo before returning it, so a later
     * column rename reaches the index on the next call.
     */
    public IndexInfo getIndex() {
        if (index != null) {
            index.setColumnName(getColumnName());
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

    /**
     * Matches property descriptors by exact name against the field name, so "longField" finds
     * setLongField. Only a non-null setter stays cached. With no match, or a property that has no
     * setter, this returns null, and the invoke in setValueOnObject then fails inside its try.
     */
    private Method getPropertySetter(Object obj) throws Exception {
        if (cachedPropertySetter != null) {
            return cachedPropertySetter;
        }
        BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
        PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
        for (PropertyDescriptor descriptor : descriptors) {
            if (descriptor.getName().equals(getFieldName())) {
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
                break;
            }
        }
        cachedReadMethod = readMethod;
        return readMethod;
    }

    /**
     * Returns null when the bean has no readable property of that name, so the ColumnType binds
     * null.
     */
    public Object getValue(Object obj) throws Exception {
        Method readMethod = getReadMethod(obj);
        if (readMethod != null) {
            return readMethod.invoke(obj);
        }
        return null;
    }

    /**
     * Here index is the 1-based JDBC parameter position, not the index field.
     */
    public void setValueToStatement(PreparedStatement stmt, Object obj, int index) throws SQLException, Exception {
        Object value = getValue(obj);
        type.setValueToStatement(stmt, index, value);
    }

    private Object getObject(ResultSet rs) throws SQLException {
        return type.getValueFromResultSet(rs, getColumnName());
    }

    /**
     * Reads by column name but writes by field name: for example, column long_field is read and
     * its value goes into property longField.
     */
    public void setPropertyFromResultSet(ResultSet rs, Object rowObject) throws Exception {
        Object value = getObject(rs);
        setValueOnObject(rowObject, value);
    }

    /**
     * Any failure, including a missing setter or an argument type the setter rejects, is wrapped
     * with a message naming the value, its runtime class (or "unknown" for null) and the field.
     */
    public void setValueOnObject(Object object, Object value) throws Exception {
        try {
            getPropertySetter(object).invoke(object, value);
        } catch (Exception e) {
            throw new RuntimeException("Failure to set value " + value + " of type " + getType(value) + " on field " + fieldName, e);
        }
    }

    private String getType(Object value) {
        if (value == null) return "unknown";
        return value.getClass().getCanonicalName();
    }

    /**
     * For a LONG column named long_field, this gives "long_field " followed by the dialect's
     * long-integer type name.
     */
    public String generateColumnDefinition(SqlDialect dialect) {
        return getColumnName() + " " + getType().getColumnTypeDescriptor(dialect);
    }
}
