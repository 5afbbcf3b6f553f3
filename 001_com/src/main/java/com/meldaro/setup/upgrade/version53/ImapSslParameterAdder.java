/*
 * Adds a use-ssl input parameter to the IMAP monitor base when that base has none. install loads
 * the base, asks for a parameter named use-ssl on it, and if none is found builds a boolean
 * checkbox parameter and saves it. A rerun finds the saved parameter and returns early.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public class ImapSslParameterAdder extends Installer {
    private Session session;

    /**
     * Runs the inherited no-argument install, so the adder can be started on its own outside the
     * upgrade chain.
     */
    public static void main(String[] args) {
        ImapSslParameterAdder adder = new ImapSslParameterAdder();
        adder.install();
    }

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        ErdcBase imapErdcBase = getImapErdcBase();
        // A parameter found under this name ends the install, so an existing parameter is never
        // overwritten.
        if (hasSslParameter(imapErdcBase)) {
            return;
        }
        saveSslParameter(imapErdcBase);
    }

    private boolean hasSslParameter(ErdcBase imapErdcBase) {
        ErdcParameter sslParameter = getSslParameter(imapErdcBase);
        return sslParameter != null;
    }

    private ErdcParameter getSslParameter(ErdcBase imapErdcBase) {
        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setConnectorFromSession(this.session);
        loader.setErdcBaseId(imapErdcBase.getErdcBaseId());
        loader.setName("use-ssl");
        return loader.execute();
    }

    private ErdcBase getImapErdcBase() {
        ErdcBaseByClassLoader loader = new ErdcBaseByClassLoader();
        loader.setClassName("IMAP (Email Retrieval)");
        return loader.load(this.session);
    }

    private void saveSslParameter(ErdcBase imapErdcBase) {
        ErdcParameter sslParameter = createSslParameter(imapErdcBase);
        InstanceSaverCollection.save(sslParameter, this.session);
    }

    /**
     * Builds a boolean input parameter shown as a basic field in screen position 2, with length 10
     * and no range, control options or units.
     */
    private ErdcParameter createSslParameter(ErdcBase imapErdcBase) {
        ErdcParameter paremeter = new ErdcParameter();
        paremeter.setName("use-ssl");
        // The base id is set here, so the saved parameter belongs to the IMAP base passed in.
        paremeter.setErdcBaseId(imapErdcBase.getErdcBaseId());
        paremeter.setShortDescription("Use SSL");
        paremeter.setLongDescription("Use SSL to connect to the IMAP server");
        paremeter.setDataType(ErdcDataType.BOOLEAN);
        paremeter.setGuiBasic(true);
        // The GUI type is loaded by the name boolean through the stored session.
        paremeter.setGuiType(getGuiCheckBoxType());
        paremeter.setParameterType(ErdcParameterType.INPUT);
        paremeter.setScreenOrder(2);
        paremeter.setLength(10);
        paremeter.setRanged(false);
        paremeter.setControlOptions("");
        paremeter.setUnits("");
        return paremeter;
    }

    private GuiTypeKey getGuiCheckBoxType() {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName("boolean");
        return loader.load(this.session);
    }
}
