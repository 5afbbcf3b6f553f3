/*
 * Reads the newest stored sample of one parameter for one instance; each subclass chooses the
 * table and the metadata that turns a row into a typed object. setErdcId and setParameterId must
 * be called before running, because doWork binds their values to the two placeholders of getSql.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class LatestRetainedDataByParameterLoader<T extends ErdcDataBase> extends JdbcExecutor<T> {

    private long erdcId;
    private long parameterId;

    protected abstract String getTableName();

    protected abstract TableMetaData<T> getMetaData();

    @Override
    public T doWork(PreparedStatement stmt) throws Exception {
        T result = null;
        stmt.setLong(1, erdcId);
        stmt.setLong(2, parameterId);
        ResultSet rs = stmt.executeQuery();
        // Rows arrive newest first because of the order by sampletime desc, so only the first row
        // is read; when there are no rows the result stays null.
        if (rs.next()) {
            result = createRetainedData(rs);
        }

        return result;
    }

    private T createRetainedData(ResultSet rs) throws SQLException {
        TableMetaData<T> metaData = getMetaData();
        return metaData.populateObject(rs);
    }

    @Override
    public String getSql() {
        return new StringBuilder().append("select * from ").append(getTableName()).append(" where erdc_instance_id = ? and erdc_parameter_id = ? ")
                .append(" order by sampletime desc").toString();
    }

    public void setErdcId(long erdcId) {
        this.erdcId = erdcId;

    }

    public void setParameterId(long parameterId) {
        this.parameterId = parameterId;
    }

}
