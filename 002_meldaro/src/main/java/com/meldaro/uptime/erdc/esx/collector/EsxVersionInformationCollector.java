/*
 * Reads version information for one host: the version property metadata tells the communicator
 * which properties to fetch for the host reference, and VmwarePropertySetter copies the returned
 * values onto a new EsxVersionInformation. Both setters must be called before
 * collectEsxVersionInformation, since the communicator and host reference are otherwise null.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxVersionInformation;
import com.meldaro.uptime.erdc.esx.EsxVersionPropertyMetaData;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;
import com.vmware.vim25.ManagedObjectReference;

public class EsxVersionInformationCollector {

    private EsxCommunicator communicator;
    private ManagedObjectReference hostMor;

    public void setCommunicator(EsxCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setHostManagedObjectReference(ManagedObjectReference singleHostReferenceFromServer) {
        hostMor = singleHostReferenceFromServer;
    }

    public EsxVersionInformation collectEsxVersionInformation() {
        EsxVersionPropertyMetaData metaData = new EsxVersionPropertyMetaData();
        // A fresh metadata object is built on each call and nothing is cached between calls, so
        // every call queries the host again.
        RetrievedProperties retrievedProperties = communicator.retrieveSinglePropertySet(hostMor, metaData);
        return createEsxVersionInformation(retrievedProperties);
    }

    private EsxVersionInformation createEsxVersionInformation(RetrievedProperties properties) {
        EsxVersionInformation versionInfo = new EsxVersionInformation();
        VmwarePropertySetter setter = new VmwarePropertySetter(versionInfo);
        setter.updateFrom(properties);
        return versionInfo;
    }
}
