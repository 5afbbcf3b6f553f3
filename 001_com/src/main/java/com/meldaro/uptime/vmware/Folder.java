/*
 * Models a folder whose role is judged from its parent reference and a FolderContents value set
 * from outside. A folder with no parent is the root, and the root is never treated as a
 * compute-resources or datacenters folder. A compute-resources folder must also not sit directly
 * under a datacenter.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.FolderContents;
import com.meldaro.uptime.vmware.configuration.FolderPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class Folder extends VmwareObject {


    /**
     * Defaults to Other, so both category checks return false until setFolderContents is called.
     */
    private FolderContents contents = FolderContents.Other;


    public boolean isRootFolder() {
        return this.parentMor == null;
    }

    public boolean isComputeResourcesFolder() {
        if (isRootFolder()) {
            return false;
        }
        return contents == FolderContents.ComputeResources && !isHostFolderOfDatacenter();
    }

    public boolean isHostFolderOfDatacenter() {
        ManagedObjectType parentType = ManagedObjectType.getType(this.parentMor);
        return parentType == ManagedObjectType.Datacenter;
    }

    public boolean isDatacentersFolder() {
        if (isRootFolder()) {
            return false;
        }
        return contents == FolderContents.Datacenters;
    }

    public void setFolderContents(FolderContents contents) {
        this.contents = contents;
    }

    public FolderContents getFolderContents() {
        return this.contents;
    }

    @Override
    protected int getEntitySubtypeId() {
        return 21;
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new FolderPropertyMetaData();
    }


}
