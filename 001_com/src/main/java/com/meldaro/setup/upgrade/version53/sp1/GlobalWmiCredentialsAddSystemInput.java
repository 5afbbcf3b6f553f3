/*
 * Adds a boolean "use-global-wmi-credentials" input to entity subtype 12 and places it second,
 * after hostname and before the WMI domain, username and password inputs. It builds the input and
 * a definition and passes both to GlobalConnectionAddSystemInputAdder, which does nothing if the
 * input is already stored. The session field must be set before the boolean GUI type is loaded.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.Session;

public class GlobalWmiCredentialsAddSystemInput extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // The same id goes both into the new input and into the definition that selects which
        // stored rows to reload and replace.
        Long subTypeId = 12L;
        EntitySubtypeInput createGlobalConnectionSetting = createGlobalConnectionSetting(subTypeId);
        AddSystemInputDefinition definition = new AddSystemInputDefinition(createGlobalConnectionSetting, getOrderedNames(), subTypeId);
        GlobalConnectionAddSystemInputAdder adder = new GlobalConnectionAddSystemInputAdder();
        adder.saveGlobalConnectionInput(session, definition);
    }

    private EntitySubtypeInput createGlobalConnectionSetting(long subTypeId) {
        EntitySubtypeInput input = new EntitySubtypeInput();
        input.setName("use-global-wmi-credentials");
        input.setLabel("Use WMI Global Configuration");
        input.setEntitySubtypeId(subTypeId);
        input.setGuiType(getGuiBoolean());
        return input;
    }

    private GuiTypeKey getGuiBoolean() {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName("boolean");
        return loader.load(session);
    }

    private String[] getOrderedNames() {
        // The adder selects inputs by these exact names, so they must match the subtype's stored
        // inputs; any stored input that is not listed is not saved again.
        return new String[]{"hostname", "use-global-wmi-credentials", "wmi-domain", "wmi-username", "wmi-password"};
    }
}
