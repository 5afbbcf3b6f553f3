/*
 * Platform monitor for application entities: parameter setup and run do nothing, so base setup is
 * skipped, and discovery always answers Application.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

import org.apache.log4j.Logger;

public class ERDCapplication extends PlatformERDC {

    public static Logger logger = Logger.getLogger(ERDCapplication.class);

    @Override
    public void setParameters(Parameters params, Long instanceId) {
    }

    @Override
    public void run() {
    }

    @Override
    public String discovery(Parameters params) {
        return "Application";
    }
}
