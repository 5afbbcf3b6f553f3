/*
 * Adds a boolean "use-global-agent-settings" input to entity subtypes 1 and 10. In each subtype
 * the input goes second in the add-system order, after hostname and before port and use-ssl. For
 * each id it builds the input and a definition, then hands both to
 * GlobalConnectionAddSystemInputAdder. That adder does nothing for a subtype that already stores
 * the input.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.Session;

public class GlobalAgentSettingsAddSystemInputAdder extends Installer {
    /**
     * Set by install and read by getGuiBoolean, so install must run before any helper.
     */
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        addGlobalSettingsFor(1L);
        addGlobalSettingsFor(10L);
    }

    private void addGlobalSettingsFor(long subTypeId) {
        // A new input object is built for each subtype, so each one carries its own subtype id.
        EntitySubtypeInput useGlobalConnectionSetting = createGlobalAgentSetting(subTypeId);
        AddSystemInputDefinition definition = new AddSystemInputDefinition(useGlobalConnectionSetting, getOrderedNames(), subTypeId);
        GlobalConnectionAddSystemInputAdder adder = new GlobalConnectionAddSystemInputAdder();
        adder.saveGlobalConnectionInput(session, definition);
    }

    /**
     * The adder selects inputs by exact name, so these names must match the stored input names; a
     * stored input that is not listed is not saved again.
     */
    private String[] getOrderedNames() {
        return new String[]{"hostname", "use-global-agent-settings", "port", "use-ssl"};
    }

    private EntitySubtypeInput createGlobalAgentSetting(long subTypeId) {
        EntitySubtypeInput input = new EntitySubtypeInput();
        input.setName("use-global-agent-settings");
        input.setLabel("Use up.time Agent Global Configuration");
        input.setEntitySubtypeId(subTypeId);
        input.setGuiType(getGuiBoolean());
        return input;
    }

    private GuiTypeKey getGuiBoolean() {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName("boolean");
        return loader.load(session);
    }
}
