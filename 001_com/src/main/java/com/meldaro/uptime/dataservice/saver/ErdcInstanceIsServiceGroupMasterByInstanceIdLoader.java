/*
 * Reports whether an instance id appears in servicegroup_masters. It counts the matching rows and
 * returns true when the count is above zero. setErdcInstanceId must be called before the query
 * runs.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ErdcInstanceIsServiceGroupMasterByInstanceIdLoader extends JdbcExecutor<Boolean> {


    private Long erdcInstanceId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {

        boolean isMaster = false;
        // The Long is unboxed here, so a null id throws NullPointerException.
        stmt.setLong( 1, erdcInstanceId );
        ResultSet rs = stmt.executeQuery();
        if( rs.next() ) {
            // count(*) without GROUP BY yields one row, so a count of zero gives false.
            if( rs.getInt( 1 ) > 0 ) {
                isMaster = true;
            }
        }
        return isMaster;
    }

    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        sql.append( "select count(*) from servicegroup_masters where instance_id = ?" );
        return sql.toString();
    }

    public void setErdcInstanceId(Long erdcInstanceId) {
        this.erdcInstanceId = erdcInstanceId;
    }
}
