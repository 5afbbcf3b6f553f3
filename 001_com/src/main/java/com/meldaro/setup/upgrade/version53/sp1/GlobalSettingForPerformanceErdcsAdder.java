/*
 * Adds a boolean "use global settings" request parameter to several ERDC bases.
 * "use-global-agent-settings" goes to ten agent bases and "use-global-wmi-credentials" to ERDCwmi.
 * Each parameter is paired with one base name through an anonymous ErdcRequestParameterInstaller
 * and installed on the session. Agent bases are done first and share one parameter object, whose
 * id is reset after each install. install must set the session before any boolean GUI type lookup.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public class GlobalSettingForPerformanceErdcsAdder extends Installer {
    /**
     * Set by install and read by getBooleanGuiType while the parameters are built.
     */
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        addAgentParameters();
        addWmiParameter();
    }

    private void addWmiParameter() throws Exception {
        // This is a separate object with its own name, installed once, so no id reset follows.
        ErdcParameter wmiGlobalSettings = createWmiGlobalSettings();
        ErdcRequestParameterInstaller installer = getParameterInstaller("ERDCwmi", wmiGlobalSettings);
        installer.install(session);
    }

    private void addAgentParameters() throws Exception {
        String[] agentBases = {
                "ERDCaix",
                "ERDCfreebsd",
                "ERDChpux",
                "ERDCirix",
                "ERDClinux",
                "ERDCmacosx",
                "ERDCsolaris",
                "ERDCtru64",
                "ERDCwindows",
                "LparVioServerErdc",
        };
        // Built once outside the loop, so the boolean GUI type is loaded a single time for all ten
        // bases.
        ErdcParameter agentGlobalSettings = createAgentGlobalSettings();
        for (String agentBase : agentBases) {
            ErdcRequestParameterInstaller installer = getParameterInstaller(agentBase, agentGlobalSettings);
            installer.install(session);
            // The reset happens after each install, so the first base saves the parameter as
            // built.
            removedSavedState(agentGlobalSettings);
        }
    }

    // Clears the id so the same parameter is saved as a new row for the next base
    private void removedSavedState(ErdcParameter agentGlobalSettings) {
        agentGlobalSettings.setId(null);
    }

    private ErdcRequestParameterInstaller getParameterInstaller(String agentBase, final ErdcParameter globalSettings) {
        // Copied to a final local so the anonymous class can capture it; globalSettings is final
        // in the signature for the same reason.
        final String finalBase = agentBase;
        ErdcRequestParameterInstaller installer = new ErdcRequestParameterInstaller() {
            @Override
            protected ErdcParameter getParameter() {
                return globalSettings;
            }

            @Override
            protected String getErdcBaseName() {
                return finalBase;
            }
        };
        return installer;
    }

    private ErdcParameter createAgentGlobalSettings() {
        String name = "use-global-agent-settings";
        String description = "Use up.time Agent Global Configuration";
        return createGlobalParameters(name, description);
    }

    private ErdcParameter createWmiGlobalSettings() {
        String name = "use-global-wmi-credentials";
        String description = "Use up.time WMI Global Credentials";
        return createGlobalParameters(name, description);
    }

    private ErdcParameter createGlobalParameters(String name, String description) {
        ErdcParameter useGlobal = new ErdcParameter();
        useGlobal.setName(name);
        // Both global parameters get screen order 1 and the same boolean GUI type.
        useGlobal.setScreenOrder(1);
        useGlobal.setGuiType(getBooleanGuiType());
        // The short and long descriptions share the same text.
        useGlobal.setShortDescription(description);
        useGlobal.setLongDescription(description);
        useGlobal.setDataType(ErdcDataType.BOOLEAN);
        useGlobal.setGuiBasic(true);
        // Marked as an INPUT parameter of BOOLEAN data type with guiBasic set, length 10 and no
        // range.
        useGlobal.setParameterType(ErdcParameterType.INPUT);
        useGlobal.setLength(10);
        useGlobal.setRanged(false);
        useGlobal.setControlOptions("");
        useGlobal.setDefaultValue("");
        useGlobal.setUnits("");
        return useGlobal;
    }

    private GuiTypeKey getBooleanGuiType() {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName("boolean");
        return loader.load(session);
    }
}
