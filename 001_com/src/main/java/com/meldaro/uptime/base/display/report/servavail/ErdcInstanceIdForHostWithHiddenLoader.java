/*
 * The same lookup as its parent without the configuration join, so hidden instances are included.
 */
package com.meldaro.uptime.base.display.report.servavail;

public class ErdcInstanceIdForHostWithHiddenLoader extends ErdcInstanceIdForHostLoader {
    
    private String sql = " select erdc_instance_id from erdc_instance where entity_id = ? order by name";
    
    @Override
    public String getSql() {
        return sql;
    }

}
