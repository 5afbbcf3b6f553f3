/*
 * Converts JDBC result-set metadata into the archive's column descriptions, one per result column
 * in column order, each with a lowercased name and a type object. Columns recognised as
 * identifiers get IdType whatever their SQL type. The rest are mapped from their java.sql.Types
 * code, and a code outside the handled set stops extraction with a RuntimeException.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.archiving.rewrite.types.ArchiveColumnMetaDataType;
import com.meldaro.uptime.archiving.rewrite.types.DateType;
import com.meldaro.uptime.archiving.rewrite.types.DecimalType;
import com.meldaro.uptime.archiving.rewrite.types.IdType;
import com.meldaro.uptime.archiving.rewrite.types.IntegerType;
import com.meldaro.uptime.archiving.rewrite.types.ObjectType;
import com.meldaro.uptime.archiving.rewrite.types.StringType;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class ArchiveRowMetaDataExtractor {

    public List<ArchiveColumnMetaData> extract(ResultSetMetaData metaData, String tableName) throws SQLException {
        List<ArchiveColumnMetaData> result = new ArrayList<ArchiveColumnMetaData>();
        // JDBC column indexes start at 1, so the loop runs from 1 up to getColumnCount inclusive.
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            ArchiveColumnMetaData columnMetaData = new ArchiveColumnMetaData();
            // Lowercasing keeps the id checks and the names written out independent of the case
            // the driver reports.
            String columnName = metaData.getColumnName(i).toLowerCase();
            columnMetaData.setName(columnName);
            columnMetaData.setTypeObject(getType(columnName, tableName, metaData.isAutoIncrement(i), metaData.getColumnType(i)));
            result.add(columnMetaData);
        }
        return result;
    }

    private ArchiveColumnMetaDataType getType(String columnName, String tableName, boolean isAutoIncrement, int columnType) {
        // A column is an id if it is auto-increment, named "id", or named after the table plus
        // "_id": for table host, column host_id qualifies. The table name is not lowercased, so
        // that last check matches only when the caller passes a lowercase table name.
        if (isAutoIncrement || "id".equals(columnName) || (tableName + "_id").equals(columnName)) {
            return new IdType();
        }
        return mapColumnTypeObject(columnType);
    }

    private ArchiveColumnMetaDataType mapColumnTypeObject(int columnType) {
        // Stays null for any code not listed below, which the check after the switch turns into an
        // exception.
        ArchiveColumnMetaDataType result = null;
        switch (columnType) {
            case Types.BIGINT:
                result = new IntegerType();
                break;
            case Types.INTEGER:
                result = new IntegerType();
                break;
            case Types.DECIMAL:
            case Types.NUMERIC:
                result = new DecimalType();
                break;
            case Types.DOUBLE:
                result = new DecimalType();
                break;
            case Types.VARBINARY:
                result = new ObjectType();
                break;
            case Types.LONGVARBINARY:
                result = new ObjectType();
                break;
            case Types.VARCHAR:
                result = new StringType();
                break;
            case Types.LONGVARCHAR:
                result = new StringType();
                break;
            case Types.CLOB:
                result = new StringType();
                break;
            case Types.TIMESTAMP:
                result = new DateType();
                break;
            // BIT and BOOLEAN columns are archived as integers.
            case Types.BIT:
            case Types.BOOLEAN:
                result = new IntegerType();
                break;
            case Types.TINYINT:
                result = new IntegerType();
                break;
            case Types.DATE:
                result = new DateType();
                break;
        }
        // For example, a CHAR or REAL column reaches this branch and fails with "unknown column
        // type: " followed by its numeric type code.
        if (result == null) {
            String errorMessage = "unknown column type: " + columnType;
            throw new RuntimeException(errorMessage);
        } else {
            return result;
        }
    }

}
