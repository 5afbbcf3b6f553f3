/*
 * Supplies the property specs that a property filter asks the server for.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.PropertySpec;

public interface PropertySpecCollection {

    public PropertySpec[] getSpecs();

}
