/*
 * Stands in for a JDBC prepared statement in tests. Each parameter setter stores its value in a
 * map keyed by parameter index, and getLong, getString and getTimestamp read those values back.
 * The no-argument execute, executeQuery and executeUpdate only set the executed flag; executeQuery
 * and getGeneratedKeys return a dynamic-proxy result set with no rows. getParameterMetaData
 * derives the parameter count from the SQL given to the constructor or to setTestSql. Apart from
 * close, isClosed, and the fetch size and query timeout accessors, the remaining methods throw
 * UnsupportedOperationException. No index is checked against the SQL, and binding an index again
 * replaces the earlier value.
 */
package com.meldaro.uptime.test.fakes;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A statement for tests that runs nothing: it keeps every value bound to it, so a test can read
 * them back by index, and notes whether it was executed. Queries give no rows.
 */
public class FakePreparedStatement implements PreparedStatement {

    /**
     * Null when the statement is built with the no-argument constructor, in which case
     * getParameterMetaData reports zero parameters.
     */
    private String sql;
    /**
     * Keyed by the index exactly as the caller passes it; as a HashMap it stores a null for an
     * index bound to SQL NULL, and that reads back the same as an index that was never bound.
     */
    private final Map<Integer, Object> parameters = new HashMap<Integer, Object>();
    /**
     * Set by execute, executeQuery and executeUpdate and never cleared, so a reused statement
     * stays marked as executed.
     */
    private boolean executed;
    /**
     * close only sets this flag; the setters and execute methods never check it.
     */
    private boolean closed;
    /**
     * queryTimeout and fetchSize are only stored by their setters and returned by their getters,
     * so a test can assert the values the code under test chose.
     */
    private int queryTimeout;
    private int fetchSize;

    public FakePreparedStatement() {
        this(null);
    }

    public FakePreparedStatement(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    /**
     * The SQL the statement stands for; its placeholders give the parameter count.
     */
    public void setTestSql(String sql) {
        // Affects only later getParameterMetaData calls; values already bound stay in the map.
        this.sql = sql;
    }

    /**
     * Only the parameter count is known: the number of '?' in the SQL.
     */
    public ParameterMetaData getParameterMetaData() throws SQLException {
        // Counts '?' by how much shorter the SQL gets once every '?' is removed: for "select *
        // from t where a = ? and b = ?" the length drops by 2, so the count is 2. A '?' inside a
        // quoted literal or a comment is counted too.
        final int count = sql == null ? 0 : sql.length() - sql.replace("?", "").length();
        // The proxy answers only getParameterCount; every other call, including toString, equals
        // and hashCode, goes through the same handler and throws UnsupportedOperationException.
        return (ParameterMetaData) Proxy.newProxyInstance(FakePreparedStatement.class.getClassLoader(), new Class<?>[] { ParameterMetaData.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("getParameterCount".equals(method.getName())) {
                            // The boxed Integer is unboxed by the proxy to match
                            // getParameterCount's int return type.
                            return count;
                        }
                        throw notFaked("ParameterMetaData." + method.getName());
                    }
                });
    }

    /**
     * True once any execute method has run.
     */
    public boolean isExecuted() {
        return executed;
    }

    /**
     * The value bound at the given index, as a Long; null when nothing or SQL NULL was bound.
     */
    public Long getLong(int index) {
        Object value = parameters.get(index);
        // Any bound Number converts through longValue, so setDouble(1, 2.9) reads back as 2; a
        // value that is not a Number, such as a String, throws ClassCastException.
        return value == null ? null : ((Number) value).longValue();
    }

    public String getString(int index) {
        Object value = parameters.get(index);
        // Any bound object comes back in its toString form, so setInt(2, 7) reads back as "7".
        return value == null ? null : value.toString();
    }

    public Timestamp getTimestamp(int index) {
        // Casts without converting, so a java.sql.Date bound with setDate throws
        // ClassCastException here.
        return (Timestamp) parameters.get(index);
    }

    public boolean execute() throws SQLException {
        executed = true;
        // Returning false tells a JDBC caller that the first result is an update count, not a
        // result set.
        return false;
    }

    /**
     * The fake has no rows to give, so the result is always empty.
     */
    public ResultSet executeQuery() throws SQLException {
        executed = true;
        return emptyResultSet();
    }

    public int executeUpdate() throws SQLException {
        executed = true;
        // Reports zero rows affected, whatever the SQL is.
        return 0;
    }

    public ResultSet getGeneratedKeys() throws SQLException {
        // Does not mark the statement executed, and the returned set has no rows, so code that
        // reads a generated id finds none.
        return emptyResultSet();
    }

    public void setNull(int index, int sqlType) throws SQLException {
        // sqlType is ignored; the stored null reads back as null from getLong, getString and
        // getTimestamp.
        parameters.put(index, null);
    }

    public void close() throws SQLException {
        // Only the flag changes, so bound values and the executed flag can still be asserted after
        // the code under test closes the statement.
        closed = true;
    }

    public boolean isClosed() throws SQLException {
        return closed;
    }

    /**
     * A result set without rows: next() is false; reading a column is an error, as it is on a
     * real result set before its first row.
     */
    private static ResultSet emptyResultSet() {
        // A new proxy on every call; the handler dispatches on method name alone, so all overloads
        // of a name get the same answer.
        return (ResultSet) Proxy.newProxyInstance(FakePreparedStatement.class.getClassLoader(), new Class<?>[] { ResultSet.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        // next returning false ends any row loop at once; isClosed stays false
                        // even after close, which does nothing and returns null.
                        if ("next".equals(name) || "isClosed".equals(name)) {
                            return Boolean.FALSE;
                        }
                        if ("close".equals(name)) {
                            return null;
                        }
                        if ("equals".equals(name)) {
                            // equals and hashCode go by identity, as Object's would, so the proxy
                            // can be placed in hash-based collections; without these cases both
                            // calls would fall through to the SQLException below.
                            return proxy == args[0];
                        }
                        if ("hashCode".equals(name)) {
                            return System.identityHashCode(proxy);
                        }
                        if ("toString".equals(name)) {
                            return "empty ResultSet";
                        }
                        // Every name not matched above ends here, including calls such as
                        // getMetaData or wasNull that read no column.
                        throw new SQLException("The result set has no current row");
                    }
                });
    }

    /**
     * Returns the exception rather than throwing it, so each stub can read "throw notFaked(...)"
     * and compile even when it declares a return type.
     */
    private static UnsupportedOperationException notFaked(String method) {
        return new UnsupportedOperationException("FakePreparedStatement does not fake " + method);
    }

    public void addBatch() throws SQLException {
        throw notFaked("addBatch");
    }

    public void addBatch(String arg0) throws SQLException {
        throw notFaked("addBatch");
    }

    public void cancel() throws SQLException {
        throw notFaked("cancel");
    }

    public void clearBatch() throws SQLException {
        throw notFaked("clearBatch");
    }

    public void clearParameters() throws SQLException {
        // Throws instead of emptying the parameter map, so code that reuses a statement by
        // clearing its parameters cannot run against this class.
        throw notFaked("clearParameters");
    }

    public void clearWarnings() throws SQLException {
        throw notFaked("clearWarnings");
    }

    public void closeOnCompletion() throws SQLException {
        throw notFaked("closeOnCompletion");
    }

    public boolean execute(String arg0) throws SQLException {
        // Every execute, executeQuery and executeUpdate overload that takes SQL text throws, so
        // only the no-argument forms mark the statement executed.
        throw notFaked("execute");
    }

    public boolean execute(String arg0, int arg1) throws SQLException {
        throw notFaked("execute");
    }

    public boolean execute(String arg0, int[] arg1) throws SQLException {
        throw notFaked("execute");
    }

    public boolean execute(String arg0, String[] arg1) throws SQLException {
        throw notFaked("execute");
    }

    public int[] executeBatch() throws SQLException {
        throw notFaked("executeBatch");
    }

    public ResultSet executeQuery(String arg0) throws SQLException {
        throw notFaked("executeQuery");
    }

    public int executeUpdate(String arg0) throws SQLException {
        throw notFaked("executeUpdate");
    }

    public int executeUpdate(String arg0, int arg1) throws SQLException {
        throw notFaked("executeUpdate");
    }

    public int executeUpdate(String arg0, int[] arg1) throws SQLException {
        throw notFaked("executeUpdate");
    }

    public int executeUpdate(String arg0, String[] arg1) throws SQLException {
        throw notFaked("executeUpdate");
    }

    public Connection getConnection() throws SQLException {
        throw notFaked("getConnection");
    }

    public int getFetchDirection() throws SQLException {
        throw notFaked("getFetchDirection");
    }

    public int getFetchSize() throws SQLException {
        return fetchSize;
    }

    public int getMaxFieldSize() throws SQLException {
        throw notFaked("getMaxFieldSize");
    }

    public int getMaxRows() throws SQLException {
        throw notFaked("getMaxRows");
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        throw notFaked("getMetaData");
    }

    public boolean getMoreResults() throws SQLException {
        throw notFaked("getMoreResults");
    }

    public boolean getMoreResults(int arg0) throws SQLException {
        throw notFaked("getMoreResults");
    }


    public int getQueryTimeout() throws SQLException {
        return queryTimeout;
    }

    public ResultSet getResultSet() throws SQLException {
        throw notFaked("getResultSet");
    }

    public int getResultSetConcurrency() throws SQLException {
        throw notFaked("getResultSetConcurrency");
    }

    public int getResultSetHoldability() throws SQLException {
        throw notFaked("getResultSetHoldability");
    }

    public int getResultSetType() throws SQLException {
        throw notFaked("getResultSetType");
    }

    public int getUpdateCount() throws SQLException {
        throw notFaked("getUpdateCount");
    }

    public SQLWarning getWarnings() throws SQLException {
        throw notFaked("getWarnings");
    }

    public boolean isCloseOnCompletion() throws SQLException {
        throw notFaked("isCloseOnCompletion");
    }

    public boolean isPoolable() throws SQLException {
        throw notFaked("isPoolable");
    }

    public boolean isWrapperFor(Class<?> arg0) throws SQLException {
        // Both isWrapperFor and unwrap throw, so code that unwraps to a driver-specific statement
        // cannot run against this class.
        throw notFaked("isWrapperFor");
    }

    public void setArray(int arg0, Array arg1) throws SQLException {
        // Each binding setter stores only the value under its index; lengths, calendars, target
        // types and scales are dropped, so every overload of a setter records the same entry.
        parameters.put(arg0, arg1);
    }

    public void setAsciiStream(int arg0, InputStream arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setAsciiStream(int arg0, InputStream arg1, int arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setAsciiStream(int arg0, InputStream arg1, long arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBigDecimal(int arg0, BigDecimal arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBinaryStream(int arg0, InputStream arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBinaryStream(int arg0, InputStream arg1, long arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBinaryStream(int arg0, InputStream arg1, int arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBlob(int arg0, Blob arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBlob(int arg0, InputStream arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBlob(int arg0, InputStream arg1, long arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBoolean(int arg0, boolean arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setByte(int arg0, byte arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setBytes(int arg0, byte[] arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setCharacterStream(int arg0, Reader arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setCharacterStream(int arg0, Reader arg1, int arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setCharacterStream(int arg0, Reader arg1, long arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setClob(int arg0, Clob arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setClob(int arg0, Reader arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setClob(int arg0, Reader arg1, long arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setCursorName(String arg0) throws SQLException {
        throw notFaked("setCursorName");
    }

    public void setDate(int arg0, Date arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setDate(int arg0, Date arg1, Calendar arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setDouble(int arg0, double arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setEscapeProcessing(boolean arg0) throws SQLException {
        throw notFaked("setEscapeProcessing");
    }

    public void setFetchDirection(int arg0) throws SQLException {
        throw notFaked("setFetchDirection");
    }

    public void setFetchSize(int arg0) throws SQLException {
        // Stored only so getFetchSize can return it; no query reads it.
        fetchSize = arg0;
    }

    public void setFloat(int arg0, float arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setInt(int arg0, int arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setLong(int arg0, long arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setMaxFieldSize(int arg0) throws SQLException {
        throw notFaked("setMaxFieldSize");
    }

    public void setMaxRows(int arg0) throws SQLException {
        throw notFaked("setMaxRows");
    }

    public void setNCharacterStream(int arg0, Reader arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setNCharacterStream(int arg0, Reader arg1, long arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setNClob(int arg0, Reader arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setNClob(int arg0, NClob arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setNClob(int arg0, Reader arg1, long arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setNString(int arg0, String arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setNull(int arg0, int arg1, String arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setObject(int arg0, Object arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    /**
     * The target type arg2 is ignored and the object is stored as given, so setObject(1, "5",
     * Types.INTEGER) makes getLong(1) throw ClassCastException, while getString(1) returns "5".
     */
    public void setObject(int arg0, Object arg1, int arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setObject(int arg0, Object arg1, int arg2, int arg3) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setPoolable(boolean arg0) throws SQLException {
        throw notFaked("setPoolable");
    }

    public void setQueryTimeout(int seconds) throws SQLException {
        queryTimeout = seconds;
    }

    public void setRef(int arg0, Ref arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setRowId(int arg0, RowId arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setSQLXML(int arg0, SQLXML arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setShort(int arg0, short arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setString(int arg0, String arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setTime(int arg0, Time arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setTime(int arg0, Time arg1, Calendar arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setTimestamp(int arg0, Timestamp arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    /**
     * The Calendar is dropped, so reading back returns the same Timestamp object that was passed
     * in.
     */
    public void setTimestamp(int arg0, Timestamp arg1, Calendar arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setURL(int arg0, URL arg1) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public void setUnicodeStream(int arg0, InputStream arg1, int arg2) throws SQLException {
        parameters.put(arg0, arg1);
    }

    public <T> T unwrap(Class<T> arg0) throws SQLException {
        throw notFaked("unwrap");
    }
}
