/*
 * Builds the name, a space, then the version from the AboutInfo that VmwareProperty.convert
 * returns.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.AboutInfo;

public class ProductProperty extends VmwareProperty {

    @Override
    public String convert(Object rawValue) {
        AboutInfo about = (AboutInfo) super.convert(rawValue);
        return about.getName() + " " + about.getVersion();
    }

}
