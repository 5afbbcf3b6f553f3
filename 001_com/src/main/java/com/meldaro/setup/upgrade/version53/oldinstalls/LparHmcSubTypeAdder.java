/*
 * Lists, in order, the five inputs that its EntitySubTypeAdder base saves for the LPAR HMC server
 * subtype. These are host name, HMC host name, managed server, agent username and agent password,
 * all built by the factory that the base passes in.
 */
package com.meldaro.setup.upgrade.version53.oldinstalls;

import com.meldaro.setup.upgrade.EntitySubTypeAdder;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeInputFactory;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.subtypes.LparHmcServerSubType;

import java.util.ArrayList;
import java.util.List;

public class LparHmcSubTypeAdder extends EntitySubTypeAdder {
    @Override
    protected EntitySubType getSubType() {
        return new LparHmcServerSubType();
    }

    @Override
    protected List<EntitySubtypeInput> getOrderedInputsToSave(EntitySubTypeInputFactory inputFactory) {
        List<EntitySubtypeInput> inputs = new ArrayList<EntitySubtypeInput>();
        inputs.add(inputFactory.createString("hostname", "Host Name"));
        inputs.add(inputFactory.createString("hmc-hostname", "HMC Host Name"));
        inputs.add(inputFactory.createString("managed-server", "Managed Server"));
        // The credential inputs use agent-prefixed names, unlike the plain "username" and
        // "password" of the ESX subtype.
        inputs.add(inputFactory.createString("agent-username", "Username"));
        // Only the password uses createPassword; the other four are plain strings with no default
        // set.
        inputs.add(inputFactory.createPassword("agent-password", "Password"));
        return inputs;
    }
}
