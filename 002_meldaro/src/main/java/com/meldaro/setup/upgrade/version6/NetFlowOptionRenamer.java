/*
 * Sets the label of the subtype input named netflow-enabled to a fixed text. install looks the
 * input up by name and returns quietly when it does not exist. It saves only when the current
 * label differs, so a second run leaves the row untouched.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

/**
 * Relabels the netflow-enabled subtype input.
 */
public class NetFlowOptionRenamer extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        
        EntitySubtypeInput netFlowSubTypeInput = getNetFlowSubTypeInput();
        if (netFlowSubTypeInput == null) {
            return;
        }

        renameInput(netFlowSubTypeInput);
    }

    private void renameInput(EntitySubtypeInput netFlowSubTypeInput) {
        String targetLabel = "Exports Data to Scrutinizer?";
        // Calling equals on the constant also covers a null current label; a null label counts as
        // different and is overwritten.
        if (!targetLabel.equals(netFlowSubTypeInput.getLabel())) {
            netFlowSubTypeInput.setLabel(targetLabel);
            InstanceSaverCollection.save(netFlowSubTypeInput, session);
        }
    }

    private EntitySubtypeInput getNetFlowSubTypeInput() {
        EntitySubtypeInputByNameLoader loader = new EntitySubtypeInputByNameLoader();
        loader.setName("netflow-enabled");
        return loader.load(session);
    }
}
