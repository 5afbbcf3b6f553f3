/*
 * Loads a bare ERDC instance row through the table mapping, without the populate step that
 * ErdcInstanceLoader adds.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;

public class ErdcInstanceSlimLoader extends InstanceLoader<ErdcInstance> {

    public ErdcInstanceSlimLoader() {
        super(new ErdcInstanceTable());
    }

}
