/*
 * Saves DataCenterDetails instances through the generic instance saver bound to
 * DataCenterDetailsTable. The class only fixes the table; its behavior comes from InstanceSaver.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.database.InstanceSaver;

public class DataCenterDetailsSaver extends InstanceSaver<DataCenterDetails> {

    public DataCenterDetailsSaver() {
        super(new DataCenterDetailsTable());
    }
}
