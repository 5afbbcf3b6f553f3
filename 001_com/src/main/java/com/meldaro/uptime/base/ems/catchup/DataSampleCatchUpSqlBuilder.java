/*
 * Limits the inherited data-sample query to one host, whose id is bound later through a
 * placeholder.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.sqlbuilder.DataSampleSqlBuilder;

public class DataSampleCatchUpSqlBuilder extends DataSampleSqlBuilder {

    @Override
    protected String getAdditionalEntityCriteria() {
        return "uptimehost_id = " + formulateRemoteQuery("?");
    }
}
