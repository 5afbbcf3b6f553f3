/*
 * Binds ByNameLoader to ErdcInstanceMetaData so name lookups return ErdcInstance objects.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.ByNameLoader;

public class ErdcInstanceByNameLoader extends ByNameLoader<ErdcInstance> {

    public ErdcInstanceByNameLoader() {
        super(new ErdcInstanceMetaData());
    }
}
