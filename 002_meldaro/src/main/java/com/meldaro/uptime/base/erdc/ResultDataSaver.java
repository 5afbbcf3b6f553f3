/*
 * Saves an ErdcRunResult by handing it the session from setSession and returns whatever saveResult
 * reports, so setSession must be called first or a null session is passed.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class ResultDataSaver {

  private Session session;

  public boolean saveResultData(ErdcRunResult erdcRunResult) {
    return erdcRunResult.saveResult(session);
  }

  public void setSession(Session session) {
    this.session = session;
  }
}
