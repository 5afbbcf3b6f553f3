/*
 * Lists the three inputs that its EntitySubTypeAdder base saves for the LPAR VIO server subtype: a
 * host name, an integer port with a default and a boolean SSL flag.
 */
package com.meldaro.setup.upgrade.version53.oldinstalls;

import com.meldaro.setup.upgrade.EntitySubTypeAdder;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeInputFactory;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;

import java.util.ArrayList;
import java.util.List;

public class LparVioSubTypeAdder extends EntitySubTypeAdder {
    @Override
    protected EntitySubType getSubType() {
        return new LparVioServerSubType();
    }

    @Override
    protected List<EntitySubtypeInput> getOrderedInputsToSave(EntitySubTypeInputFactory inputFactory) {
        List<EntitySubtypeInput> inputs = new ArrayList<EntitySubtypeInput>();
        inputs.add(inputFactory.createString("hostname", "Host Name"));
        EntitySubtypeInput port = inputFactory.createInteger("port", "Port");
        // The default is passed as text even though the input is created as an integer; hostname
        // and use-ssl get no default.
        port.setDefaultValue("9998");
        inputs.add(port);
        inputs.add(inputFactory.createBoolean("use-ssl", "Use SSL"));
        return inputs;
    }
}
