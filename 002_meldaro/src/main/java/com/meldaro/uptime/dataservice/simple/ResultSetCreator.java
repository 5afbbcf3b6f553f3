/*
 * Template for building a result set: createResultsFrom calls the subclass's createRow once per
 * instance in list order, then the sort hook, which does nothing unless overridden.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public abstract class ResultSetCreator
{
  protected abstract void createRow(ErdcInstance erdc, BasicDataServiceResultSet result);

  protected void sort(BasicDataServiceResultSet result) {}

  public DataServiceResultSet createResultsFrom(List<ErdcInstance> resultErdcs)
  {
    BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
    for (ErdcInstance erdcInstance : resultErdcs) {
      createRow(erdcInstance, resultSet);
    }
    sort(resultSet);
    return resultSet;
  }
}
