/*
 * Builds a one-row description of a data center loaded by the query id. The row combines the data
 * center's own fields, its details record, a live element count read through its database link,
 * the count of replicated elements, and the time its configuration was last replicated. A failed
 * remote count and a missing replication date are each shown as text instead of a value.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.ems.RemoteEntityCountLoader;
import com.meldaro.uptime.base.ems.ReplicatedElementsCountByDataCenterLoader;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterLoader;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDataCenter extends SimpleDataServiceQuery {
    @Override public DataServiceResultSet getResultSet() {

        DataCenterLoader loader = new DataCenterLoader();
        loader.setId(getId());
        // The details object is read straight from the loaded data center, and many columns below
        // depend on it.
        DataCenter dataCenter = loader.execute();
        DataCenterDetails details = dataCenter.getDetails();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();

        Long dataCenterId = dataCenter.getId();
        resultSet.setValue("id", dataCenterId);
        resultSet.setValue("name", dataCenter.getName());
        resultSet.setValue("description", dataCenter.getDescription());
        resultSet.setValue("short_name", details.getShortName());
        resultSet.setValue("url", details.getUrl());
        String dbLinkName = details.getDbLinkName();
        // Null here means the remote count could not be obtained. The helper returns null when the
        // loader throws, and passes on the loader's result unchanged otherwise.
        Integer elementCount = getRemoteElementCount(dbLinkName);

        if (elementCount == null) {
            // This column carries either an Integer or an HTML-formatted error string, so
            // consumers must accept both types.
            resultSet.setValue("total_elements", "<b>Can't connect to remote database link</b>");
        } else {
            resultSet.setValue("total_elements", elementCount);
        }

        resultSet.setValue("total_replicated_elements", getTotalReplicatedElements(dataCenterId));

         Date lastConfigReplicated = details.getConfigurationLastReplicated();

        // A null replication date becomes the text "not replicated yet.".
        resultSet.setValue("last_update", formatDate(lastConfigReplicated));
        resultSet.setValue("db_link_name", dbLinkName);
        resultSet.setBooleanDeprecated("is_monitored", dataCenter.isMonitored());
        resultSet.setValue("time_zone", details.getTimeZoneName());
        return resultSet;
    }

     private Integer getTotalReplicatedElements(Long dataCenterId) {
        ReplicatedElementsCountByDataCenterLoader loader = new ReplicatedElementsCountByDataCenterLoader();
        loader.setDataCenterId(dataCenterId);
        return loader.execute();
    }

    private Integer getRemoteElementCount(String dbLink) {
        // Any exception from the remote loader is printed and turned into a null return, so an
        // unreachable link does not fail the whole query.
        try {
            RemoteEntityCountLoader remoteLoader = new RemoteEntityCountLoader();
            remoteLoader.setRemoteDbLinkName(dbLink);
            return remoteLoader.execute();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        return null;
    }

    private String formatDate(Date date) {
        if (date == null) {
            return "not replicated yet.";
        }

        // A new formatter is created on each call from DateFormatFactory's GUI format.
        SimpleDateFormat format = DateFormatFactory.createGuiFormat();
        return format.format(date);
    }

     public String getName() {
        return "GET_DATA_CENTER";
    }

}
