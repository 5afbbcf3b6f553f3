/*
 * Saves one DataCenterConfigCheck keyed by its data center id. save looks up a stored row with
 * that id and inserts through InsertOnlySaver when there is none; otherwise it writes through a
 * plain InstanceSaver. setDataCenterConfigCheck must be called before save.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheckMetaData;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class DataCenterConfigCheckSaver extends Saver {
    private DataCenterConfigCheck dataCenterConfigCheck;
    /**
     * Kept from the save call so the helper methods can open their loader and saver on it.
     */
    private Session session;

    @Override
    public void save(Session session) {
        this.session = session;
        Long dataCenterId = dataCenterConfigCheck.getDataCenterId();
        saveConfigStatus(dataCenterId);
    }

    private void saveConfigStatus(Long dataCenterId) {
        DataCenterConfigCheckMetaData metaData = new DataCenterConfigCheckMetaData();
        InstanceSaver<DataCenterConfigCheck> saver = new InstanceSaver<DataCenterConfigCheck>(metaData);
        DataCenterConfigCheck previousStatus = loadPreviousStatus(dataCenterId);
        // No stored row exists for this data center, so the write must be an insert.
        if (previousStatus == null) {
            saver = new InsertOnlySaver<DataCenterConfigCheck>(metaData);
        }
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(dataCenterConfigCheck);
        saver.execute();
    }

    private DataCenterConfigCheck loadPreviousStatus(Long dataCenterId) {
        InstanceLoader<DataCenterConfigCheck> loader = new InstanceLoader<DataCenterConfigCheck>(new DataCenterConfigCheckMetaData());
        loader.setConnectorFromSession(session);
        // The data center id serves as the row id for the lookup.
        loader.setId(dataCenterId);
        return loader.execute();
    }

    public void setDataCenterConfigCheck(DataCenterConfigCheck dataCenterConfigCheck) {
        this.dataCenterConfigCheck = dataCenterConfigCheck;
    }
}
