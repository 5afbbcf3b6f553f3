/*
 * Relabels the destinationEmail parameter of the Email Delivery ERDC as Target Email Address,
 * reparents it under the smtp_grp parameter and saves it. It then asks a screen order updater to
 * move entries from position 10 to 2. A parameter already at screen order 2 skips all of this, so
 * a rerun after the move makes no changes.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

/**
 * The email delivery target email parameter updater.
 * This updater renames the destinationEmail erdc parameter 
 * of the "email delivery" erdc, moves it into the smtp group
 * and displays it at the 2nd position. 
 */
public class EmailDeliveryTargetEmailParameterUpdater extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        ErdcParameter emailDeliveryParameter = loadDeliveryParameter();
        // The guard checks only the screen order, not the name or group, so a parameter at
        // position 2 keeps whatever labels it has.
        if(isInProperPosition(emailDeliveryParameter)){
            return;
        }
        updateNameAndGroup(emailDeliveryParameter);
        moveOptionToProperPosition();
    }

    private boolean isInProperPosition(ErdcParameter deliveryParameter) {
        return deliveryParameter.getScreenOrder() == 2;
    }

    /*
     * Now move the parameter over to be displayed at the 2nd position.
     */
    private void moveOptionToProperPosition() throws Exception {
        // The updater is built for the Email Delivery base and runs in this installer's session
        // after the parameter has been saved.
        ErdcParameterScreenOrderUpdaterForExistingErdcs parameterUpdater = new ErdcParameterScreenOrderUpdaterForExistingErdcs("Email Delivery");
        parameterUpdater.setOriginalScreenOrder(10);
        parameterUpdater.setDestinationScreenOrder(2);
        parameterUpdater.install(session);
    }

    private void updateNameAndGroup(ErdcParameter deliveryParameter) {
        deliveryParameter.setShortDescription("Target Email Address");
        deliveryParameter.setLongDescription("Target Email Address");
        // The new parent group id is the id of the smtp_grp parameter row under the same Email
        // Delivery base.
        deliveryParameter.setParentGroupId(getNewParentGroupId());
        InstanceSaverCollection.save(deliveryParameter, session);
    }

    private Long getNewParentGroupId() {
        ErdcParameter smtpGroup = loadParam("smtp_grp");
        return smtpGroup.getId();
    }

    private ErdcParameter loadDeliveryParameter() {
        return loadParam("destinationEmail");
    }

    private ErdcParameter loadParam(String paramName) {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName("Email Delivery");
        loader.setParameterName(paramName);
        return loader.load(session);
    }
}
