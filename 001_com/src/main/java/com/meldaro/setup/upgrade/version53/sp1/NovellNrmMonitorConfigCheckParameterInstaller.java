/*
 * Points its ConfigCheckParameterInstaller base at the ERDC base class named "ERDCnovellnrm".
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.upgrade.version53.ConfigCheckParameterInstaller;

public class NovellNrmMonitorConfigCheckParameterInstaller extends ConfigCheckParameterInstaller {
    @Override
    protected String getErdcBaseClassName() {
        return "ERDCnovellnrm";
    }
}
