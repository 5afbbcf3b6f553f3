/*
 * Minimal monitor for a VMware folder: monitor reports the host name as its message, run does
 * nothing, and discovery always returns the fixed label "Folder".
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class VmwareFolderErdc extends PlatformERDC {

    @Override
    protected void monitor() {
        setMessage(parameters.getHostname());
    }

    @Override
    public void run() {

    }

    public String discovery(Parameters params) {
        return "Folder";
    }

}
