package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.ArrayOfString;

public class FolderContentsProperty extends VmwareProperty {

	public FolderContentsProperty(String propertyName) {
		super(propertyName);
	}

	// vmware doesnt give you a single value when reading the childType from a folder,
	// so the second entry of the array is used as the folder's child type
	@Override
	public FolderContents getValue() {
		// Needs at least two entries in the child type array, or indexing throws.
		ArrayOfString vmwareArray = (ArrayOfString) value;
		String[] stringArray = vmwareArray.getString();
		return FolderContents.getFolderContents(stringArray[1]);
	}
}
