/*
 * Adds a boolean input named "netflow-enabled" to the network device subtype when no input of that
 * name exists yet. install stores the session in a field first, because the lookup and save
 * helpers read the field instead of taking the session as a parameter. Any helper called before
 * install would therefore see a null session.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputByNameLoader;
import com.meldaro.uptime.base.entity.subtypes.NetworkDeviceSubType;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

@SuppressWarnings({"ClassNamingConvention"})
public class NodeNetFlowParameterInstaller extends Installer {

    // This field is set on each install call and stays null until then.
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // The check goes by input name only, so an input with this name on any subtype also skips
        // the install.
        if (hasNodeSubTypeInput("netflow-enabled")) {
            return;
        }
        installNetFlowSubType();
    }

    private void installNetFlowSubType() {
        EntitySubtypeInput input = createSubtype();
        InstanceSaverCollection.save(input, session);
    }

    private EntitySubtypeInput createSubtype() {
        // The GUI type is looked up by name in the same session and attached to the new input.
        GuiTypeKey guiBoolean = getGuiString("boolean");
        EntitySubtypeInput input = new EntitySubtypeInput();
        input.setName("netflow-enabled");
        input.setLabel("Exports Data to Scrutinizer?");
        input.setGuiType(guiBoolean);
        input.setEntitySubtype(new NetworkDeviceSubType());
        // The default is stored as the string "false", which matches the boolean GUI type set
        // above.
        input.setDefaultValue("false");
        return input;
    }

    private GuiTypeKey getGuiString(String name) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(name);
        return loader.load(session);
    }

    private boolean hasNodeSubTypeInput(String inputName) {
        EntitySubtypeInputByNameLoader loader = new EntitySubtypeInputByNameLoader();
        loader.setName(inputName);
        return loader.load(session) != null;
    }
}
