/*
 * WMI form of BulkConvertToTarget: hosts are checked with a WmiConnectionValidator built from the
 * global WMI login, and those that pass are converted with a BulkWmiCollectionMethod.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.erdc.communication.ConnectionValidator;
import com.meldaro.uptime.erdc.communication.WmiConnectionValidator;
import com.meldaro.uptime.wmi.WmiLogin;

public class BulkConvertToWmi extends BulkConvertToTarget {

    @Override
    protected WindowsCollectionMethod getCollectionMethod() {
        return new BulkWmiCollectionMethod();
    }

    @Override
    protected ConnectionValidator getConnectionValidator() {
        WmiLogin globalWmiConnection = Uptime.getGlobalWmiConnection();
        return new WmiConnectionValidator(globalWmiConnection);
    }

}
