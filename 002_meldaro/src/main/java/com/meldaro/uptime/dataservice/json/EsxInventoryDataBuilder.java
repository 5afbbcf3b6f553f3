/*
 * Produces one page of rows for the ESX virtual machine inventory table. buildJsonResult sorts the
 * full item list by the user's sort columns and directions, then converts only the requested
 * window into six-cell rows. The cells are the linked name with a power-state icon, the linked
 * entity group, the monitor type, the OS architecture, the discovery date and the last power-on
 * date. Several cells are HTML fragments built from links and an img tag.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.query.datatable.EsxInfoComparatorFactory;
import com.meldaro.uptime.dataservice.query.datatable.UserInputForEsxInventoryQuery;
import com.meldaro.uptime.gui.html.LinkedElementGenerator;
import com.meldaro.uptime.gui.html.UrlGenerator;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Converts a list of inventory items to a json array.
 * Also formats the data (adds icons, converts the structure of data etc.)
 * 
 */
public class EsxInventoryDataBuilder {
    public JSONArray buildJsonResult(List<EsxInventoryInfo> inventoryItems, UserInputForEsxInventoryQuery userInput) {
        // The list passed in is sorted in place, so the caller's list order changes. Sorting
        // happens before slicing, so the page reflects the whole ordered set.
        sortInventoryItems(inventoryItems, userInput);

        JSONArray result = new JSONArray();
        // The window starts at getStartElements and holds at most getRequiredElements rows. With
        // start 20, required 10 and 25 items, rows 20 to 24 are returned and the loop stops at
        // index 25.
        for (int i = 0; i < userInput.getRequiredElements(); i++) {
            int itemIndex = userInput.getStartElements() + i;
            if (endOfItems(inventoryItems, itemIndex)) {
                return result;
            }

            EsxInventoryInfo itemToConvert = inventoryItems.get(itemIndex);
            JSONArray resultForOneRow = convertToJson(itemToConvert);
            result.put(resultForOneRow);
        }

        return result;
    }

    private void sortInventoryItems(List<EsxInventoryInfo> inventoryItems, UserInputForEsxInventoryQuery userInput) {
        EsxInfoComparatorFactory comparatorFactory = new EsxInfoComparatorFactory();
        Comparator<EsxInventoryInfo> comparator =
                comparatorFactory.getComparator(userInput.getSortColumns(), userInput.getSortDirections());
        Collections.sort(inventoryItems, comparator);
    }

    private boolean endOfItems(List<EsxInventoryInfo> inventoryItems, int itemIndex) {
        return itemIndex >= inventoryItems.size();
    }

    protected JSONArray convertToJson(EsxInventoryInfo itemToConvert) {
        JSONArray oneRow = new JSONArray();
        // The order of these puts fixes the column order of each row. The first cell joins the
        // icon image and the name link into one string.
        oneRow.put(getPowerstateIcon(itemToConvert.getPowerState()) + getDisplayName(itemToConvert));
        oneRow.put(getEntityGroup(itemToConvert.getEntityGroup()));
        oneRow.put(itemToConvert.getMonitorType());
        oneRow.put(getOsType(itemToConvert.getVirtualMachine()));
        oneRow.put(getDiscoveryDate(itemToConvert));
        oneRow.put(getLastPowerOnDate(itemToConvert));

        return oneRow;
    }

    private String getLastPowerOnDate(EsxInventoryInfo itemToConvert) {
        Date discoveryDate = itemToConvert.getLastPowerOn();
        // A missing last power-on date is shown as "N/a" instead of being formatted.
        if (discoveryDate == null) {
            return "N/a";
        }

        // Both date columns use the same daily format from DateFormatFactory.
        SimpleDateFormat dailiyFormat = DateFormatFactory.createDailyFormat();
        return dailiyFormat.format(discoveryDate);
    }

    private String getDiscoveryDate(EsxInventoryInfo itemToConvert) {
        Date discoveryDate = itemToConvert.getDiscoveryDate();
        SimpleDateFormat dailiyFormat = DateFormatFactory.createDailyFormat();
        return dailiyFormat.format(discoveryDate);
    }

    private String getPowerstateIcon(VirtualMachinePowerState virtualMachinePowerState) {
        // The power state's toString becomes the image title and its getIcon value becomes the
        // image source.
        return "<img title='" + virtualMachinePowerState.toString() + "' src='" + virtualMachinePowerState.getIcon()
                + "'>";
    }

    private String getOsType(VirtualMachine virtualMachine) {
        VirtualMachineConfiguration configuration = virtualMachine.getConfiguration();
        return configuration.getArchitecture();
    }

    private String getEntityGroup(EntityGroup entityGroup) {
        // Links to the group's view page with display tab 3, keyed by the group id.
        String url =
                "main.php?section=EntityGroup&subsection=view&name=&displaytab=3&group_id=" + entityGroup.getId();
        LinkedElementGenerator generator = new LinkedElementGenerator();
        return generator.getLink(url, entityGroup.getName());
    }

    private String getDisplayName(EsxInventoryInfo itemToConvert) {
        VirtualMachine virtualMachine = itemToConvert.getVirtualMachine();
        String name = virtualMachine.getDisplayName();
        String url = UrlGenerator.getSectionBasedUrl("VirtualMachineQuickSnapshot", name, "list", virtualMachine.getEntityId());
        // The etype and displaytab parameters are appended to the section URL built from the
        // machine's name and entity id before it is wrapped in a link.
        url += "&etype=6&displaytab=1";
        LinkedElementGenerator linkGenerator = new LinkedElementGenerator();
        return linkGenerator.getLink(url, name);
    }
}
