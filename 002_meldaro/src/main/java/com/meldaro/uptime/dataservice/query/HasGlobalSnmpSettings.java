/*
 * Reports in a single-row result, as use_global_snmp_settings, whether a global SNMP connection is
 * configured. The value is true when Uptime returns a non-null connection definition.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.snmp.SnmpConnectionDefinition;

public class HasGlobalSnmpSettings extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        final BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("use_global_snmp_settings", hasGlobalSnmpSettings());
        return rs;
    }

    /**
     * Looks the definition up on each call, so the answer reflects the configuration at query
     * time.
     */
    private boolean hasGlobalSnmpSettings(){
        SnmpConnectionDefinition globalSnmpConnection = Uptime.getGlobalSnmpConnection();
        return globalSnmpConnection != null;
    }

    @Override
    public String getName() {
        return "HAS_GLOBAL_SNMP_SETTINGS";
    }
}
