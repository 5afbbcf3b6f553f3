/*
 * Describes the inputs that its EntitySubTypeAdder base saves for the ESX 3 entity subtype: a host
 * name, a user name and a password. Each input is built through the factory that the base passes
 * in.
 */
package com.meldaro.setup.upgrade.version53.oldinstalls;

import com.meldaro.setup.upgrade.EntitySubTypeAdder;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeInputFactory;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.subtypes.Esx3SubType;

import java.util.ArrayList;
import java.util.List;

public class Esx3SubtypeInputAdder extends EntitySubTypeAdder {
    @Override
    protected EntitySubType getSubType() {
        return new Esx3SubType();
    }

    @Override
    protected List<EntitySubtypeInput> getOrderedInputsToSave(EntitySubTypeInputFactory inputFactory) {
        // List order is the order handed back to the base, with hostname first.
        List<EntitySubtypeInput> inputs = new ArrayList<EntitySubtypeInput>();
        inputs.add(inputFactory.createString("hostname", "Host Name"));
        inputs.add(inputFactory.createString("username", "Username"));
        // Only the password uses createPassword; the other two are plain strings with no default
        // value.
        inputs.add(inputFactory.createPassword("password", "Password"));
        return inputs;
    }
}
