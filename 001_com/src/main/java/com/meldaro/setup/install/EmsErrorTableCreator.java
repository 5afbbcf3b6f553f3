/*
 * Creates EMS_ERROR with Oracle column types and the ORA_ERR_ columns of an Oracle DML
 * error-logging table, plus text columns ID and SAMPLE_ID.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class EmsErrorTableCreator extends JdbcExecutor<Boolean> {
  @Override
  public Boolean doWork(PreparedStatement stmt) throws Exception {
    // For a CREATE statement, JDBC execute returns false because no result set is produced;
    // failures surface as SQLExceptions.
    return stmt.execute();
  }

  @Override
  public String getSql() {
    return "CREATE TABLE EMS_ERROR ( ORA_ERR_NUMBER$ NUMBER, ORA_ERR_MESG$ VARCHAR2(2000), ORA_ERR_ROWID$ UROWID, ORA_ERR_OPTYP$ VARCHAR2(2), ORA_ERR_TAG$ VARCHAR2(2000), ID VARCHAR2(4000), SAMPLE_ID VARCHAR2(4000) )";
  }
}
