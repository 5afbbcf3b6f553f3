/*
 * Uses the erdc_instance table mapping as-is, with no related objects added.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;

/**
 * Loads only the instance metadata
 */
public class ErdcInstanceSlimLoader extends InstanceLoader<ErdcInstance> {
    public ErdcInstanceSlimLoader() {
        super(new ErdcInstanceMetaData());
    }
}
