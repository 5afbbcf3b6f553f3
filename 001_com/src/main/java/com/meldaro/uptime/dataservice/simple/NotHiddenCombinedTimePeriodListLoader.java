/*
 * Lists combined time periods through their metadata and narrows the inherited list query to rows
 * whose hidden column is not 1. In SQL, rows with a null hidden value are excluded as well.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodMetaData;

public class NotHiddenCombinedTimePeriodListLoader extends InstanceListLoader<CombinedTimePeriod> {

  public NotHiddenCombinedTimePeriodListLoader() {
    super(new CombinedTimePeriodMetaData());
  }

  @Override
  protected String getWhereClause() {
    return "where hidden != 1";
  }

}
