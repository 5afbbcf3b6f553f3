/*
 * Reuses GetElements under its own query name, targeting the ERDCwmi base name; everything else
 * comes from GetElements.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.dataservice.simple.GetElements;

public class GetWmiElements extends GetElements{

    @Override
    public String getName() {
        return "GET_WMI_ELEMENTS";
    }

    @Override
    protected String getTargetErdcBaseName() {
        return "ERDCwmi";
    }


}
