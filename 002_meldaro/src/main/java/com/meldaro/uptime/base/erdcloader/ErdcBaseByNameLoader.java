package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.database.ByNameLoader;

/**
 * Loads the monitor definition (erdc_base row) with the given name; null when there is none.
 */
public class ErdcBaseByNameLoader extends ByNameLoader<ErdcBase> {
    /**
     * Looks up rows through the erdc_base mapping given by ErdcBaseTable.
     */
    public ErdcBaseByNameLoader() {
        super(new ErdcBaseTable());
    }
}
