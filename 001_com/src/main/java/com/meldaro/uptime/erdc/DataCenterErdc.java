/*
 * Platform monitor for datacenter entities: parameter setup and the run step have empty bodies, so
 * base-class setup is not invoked, and discovery always answers Datacenter.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

import org.apache.log4j.Logger;

public class DataCenterErdc extends PlatformERDC {

    public static Logger logger = Logger.getLogger(DataCenterErdc.class);

    @Override
    public void setParameters(Parameters params, Long instanceId) {
    }

    @Override
    public void run() {
    }

    @Override
    public String discovery(Parameters params) {
        return "Datacenter";
    }
}
