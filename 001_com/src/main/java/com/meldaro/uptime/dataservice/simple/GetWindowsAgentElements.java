/*
 * Element query variant that targets elements whose base class is ERDCwindows, answering
 * GET_WINDOWS_AGENT_ELEMENTS.
 */
package com.meldaro.uptime.dataservice.simple;

public class GetWindowsAgentElements extends GetElements {

    @Override
    public String getName() {
        return "GET_WINDOWS_AGENT_ELEMENTS";
    }

    @Override
    protected String getTargetBaseClass() {
        return "ERDCwindows";
    }

}
