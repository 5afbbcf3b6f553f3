/*
 * Runs the AddSystemCommand flow unchanged, except that systems are added through a
 * VirtualCenterAdder.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.vmware.VirtualCenterAdder;

public class AddVirtualCenterCommand extends AddSystemCommand {

    @Override
    protected SystemAdder getSystemAdder() {
        return new VirtualCenterAdder();
    }

}
