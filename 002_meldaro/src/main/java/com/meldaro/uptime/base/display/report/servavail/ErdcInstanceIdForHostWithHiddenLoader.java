/*
 * Drops the configuration join, so instances whose configuration is hidden are listed as well.
 */
package com.meldaro.uptime.base.display.report.servavail;

public class ErdcInstanceIdForHostWithHiddenLoader extends ErdcInstanceIdForHostLoader {

    private static final String sql = " select erdc_instance_id from erdc_instance where entity_id = ? order by name";

    @Override
    public String getSql() {
        return sql;
    }
}
