/*
 * Turns a folder's childType string array into a FolderContents kind.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.ArrayOfString;

public class FolderContentsProperty extends VmwareProperty {

	@Override
	public FolderContents convert(Object rawValue) {
		// A missing value gives Other instead of failing on the cast.
		if(rawValue == null) return FolderContents.Other;
		
		ArrayOfString vmwareArray = (ArrayOfString)rawValue;
		String[] stringArray = vmwareArray.getString();
		// Only the second element is examined: {"Folder","VirtualMachine"} gives VirtualMachine,
		// and a one-element array gives Other.
		if (stringArray.length > 1) {
			return FolderContents.getFolderContents(stringArray[1]);
		}
		return FolderContents.Other;
	}

}
