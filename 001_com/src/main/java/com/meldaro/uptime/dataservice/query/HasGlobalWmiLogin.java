package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.wmi.WmiLogin;

/**
 * Reports in one row whether a global WMI login exists, writing 1 or 0 to has_global_wmi_login.
 * Only null is tested, so any login object, whatever its contents, counts as present.
 */
public class HasGlobalWmiLogin extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("has_global_wmi_login", hasGlobalWmiLogin() ? 1 : 0);
        return rs;
    }

    private boolean hasGlobalWmiLogin() {
        WmiLogin globalWmiLogin = Uptime.getGlobalWmiConnection();
        return globalWmiLogin != null;
    }

    @Override
    public String getName() {
        return "HAS_GLOBAL_WMI_LOGIN";
    }
}
