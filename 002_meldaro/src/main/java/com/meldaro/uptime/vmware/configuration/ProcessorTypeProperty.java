/*
 * Picks a processor description out of an ArrayOfHostCpuPackage. convert scans the sockets in
 * order and returns the first non-null description, with its runs of spaces collapsed by
 * removeExtraSpaces. When no socket has a description, or the array is empty, it returns null.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.base.util.Imploder;
import com.vmware.vim25.ArrayOfHostCpuPackage;
import com.vmware.vim25.HostCpuPackage;

import java.util.ArrayList;
import java.util.Collection;

public class ProcessorTypeProperty extends VmwareProperty {

    @Override
    public String convert(Object rawValue) {
        ArrayOfHostCpuPackage arrayWrapper = (ArrayOfHostCpuPackage) super.convert(rawValue);
        HostCpuPackage[] sockets = arrayWrapper.getHostCpuPackage();

        for (HostCpuPackage socket : sockets) {
            String description = socket.getDescription();
            if (description != null) {
                return removeExtraSpaces(description);
            }
        }
        return null;
    }


    private String removeExtraSpaces(String description) {
        // Splitting on a single space leaves empty strings wherever spaces repeat, so "CPU
        // E5410" gives CPU, two empties and E5410; the trim-and-skip loop drops the empties.
        String[] split = description.split(" ");

        Collection<String> pieces = new ArrayList<>();

        for (String string : split) {
            String trimmed = string.trim();
            if (!trimmed.isEmpty()) {
                pieces.add(trimmed);
            }
        }

        return Imploder.implode(" ", pieces);
    }

}
