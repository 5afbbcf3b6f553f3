/*
 * Name lookup over the erdc_instance table. All query behavior comes from ByNameLoader.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.ByNameLoader;

public class ErdcInstanceByNameLoader extends ByNameLoader<ErdcInstance> {
    public ErdcInstanceByNameLoader() {
        super(new ErdcInstanceTable());
    }
}
