/*
 * Element query variant answering GET_WMI_ELEMENTS for elements whose base class is ERDCwmi; it
 * also declares DataServiceQuery directly.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceQuery;

public class GetWmiElements extends GetElements implements DataServiceQuery {

    @Override
    public String getName() {
        return "GET_WMI_ELEMENTS";
    }

    @Override
    protected String getTargetBaseClass() {
        return "ERDCwmi";
    }
}
