/*
 * Saves a DataCenterConfigCheck under its data center id. It first loads any stored check with
 * that id and writes through an InsertOnlySaver when none exists, otherwise through a plain
 * InstanceSaver. setDataCenterConfigCheck must be called before save.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheckTable;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class DataCenterConfigCheckSaver extends Saver {

    private DataCenterConfigCheck dataCenterConfigCheck;
    /**
     * Set by save and shared by the helper methods, so they only work during a save call.
     */
    private Session session;

    public void save(Session session) {
        this.session = session;
        Long dataCenterId = dataCenterConfigCheck.getDataCenterId();
        saveConfigStatus(dataCenterId);
    }

    private void saveConfigStatus(Long dataCenterId) {
        DataCenterConfigCheckTable metaData = new DataCenterConfigCheckTable();
        InstanceSaver<DataCenterConfigCheck> saver = new InstanceSaver<DataCenterConfigCheck>(metaData);
        // The data center id serves as the key of the stored check, so at most one earlier status
        // is found.
        DataCenterConfigCheck previousStatus = loadPreviousStatus(dataCenterId);
        if (previousStatus == null) {
            // With no earlier row the saver is replaced by an insert-only saver; the first saver
            // is not used.
            saver = new InsertOnlySaver<DataCenterConfigCheck>(metaData);
        }
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(dataCenterConfigCheck);
        saver.execute();
    }

    private DataCenterConfigCheck loadPreviousStatus(Long dataCenterId) {
        InstanceLoader<DataCenterConfigCheck> loader = new InstanceLoader<DataCenterConfigCheck>(
                new DataCenterConfigCheckTable());
        loader.setConnectorFromSession(session);
        loader.setId(dataCenterId);
        return loader.execute();
    }

    public void setDataCenterConfigCheck(DataCenterConfigCheck dataCenterConfigCheck) {
        this.dataCenterConfigCheck = dataCenterConfigCheck;
    }
}
