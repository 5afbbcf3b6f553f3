/*
 * Rewrites single PHP lines from the generic isAllowed(section, permission) call into a dedicated
 * method call with a page constant. isCandidateString selects lines and getPropsedCode does the
 * rewrite. The rewrite splits the arguments with a regex and picks the method name, checking the
 * section first and then the permission. It swaps in a Page:: constant for the section and removes
 * the permission argument by plain text replacement.
 */
package com.meldaro.uptime.base.util.php;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhpUserPermissionsCleaner {

    /**
     * Requires "isAllowed(" with the parenthesis directly after it, which rejects names such as
     * isAllowedParm. Any line containing "function" is skipped so the method's own declaration is
     * left alone.
     */
    public boolean isCandidateString(String line) {
        return line.matches("(.)*isAllowed\\((.)*") && !line.contains("function");
    }

    public String getPropsedCode(String line) throws ParseException {

        // Group 2 is the first argument up to a comma or ")", including any leading spaces. Group
        // 3 is the optional rest up to the next ")", including its leading comma. For
        // "isAllowed(UptimeUser::SECTION_USER,UptimeUser::CAN_VIEW)", group 2 is
        // "UptimeUser::SECTION_USER" and group 3 is ",UptimeUser::CAN_VIEW".
        String regex = "(.)*isAllowed\\(([^,\\)]*)(,[^)]*)?\\)(.)*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(line);
        String result = "";
        if (m.matches()) {
            result = line;
            String sectionConstant = m.group(2);
            String permissionConstant = m.group(3);
            String newPageConstant = "";
            newPageConstant = getNewPageConstant(sectionConstant);
            String methodName = getNewMethodName(sectionConstant, permissionConstant);
            if (methodName == null) {
                throw new ParseException("Failed parsing " + line, 0);
            }
            // String.replace rewrites every occurrence on the line, not just the matched call.
            // Removing group 3 along with its comma leaves "canView(Page::USER)".
            result = result.replace("isAllowed", methodName);
            result = result.replace(sectionConstant, newPageConstant);
            if (permissionConstant != null) {                
                result = result.replace(permissionConstant, "");
            }
            return result;
        } else {
            throw new ParseException("Failed parsing " + line, 0);
        }
        
    }

    /**
     * Matching is by substring and the first matching branch wins. For admin, report and
     * acknowledge sections an empty string is returned, so the call loses its argument, for
     * example "isAdmin()". Unknown sections come back unchanged.
     */
    public String getNewPageConstant(String sectionConstant) {
        if (sectionConstant.contains("SECTION_USER")) {
            return "Page::USER";
        } else if (sectionConstant.contains("SECTION_SERVICE")) {
            return "Page::SERVICE";
        } else if (sectionConstant.contains("SECTION_SYSTEM") || sectionConstant.contains("SECTION_NODE")
                   || sectionConstant.contains("SECTION_VIRTUAL_NODE")
                   || sectionConstant.contains("SECTION_APPLICATION")) {
            return "Page::ENTITY";
        } else if (sectionConstant.contains("SECTION_ENTITY_GROUP")) {
            return "Page::ENTITY_GROUP";
        } else if (sectionConstant.contains("SECTION_ALERT_PROFILE")) {
            return "Page::ALERT_PROFILE";
        } else if (sectionConstant.contains("SECTION_ACTION_PROFILE")) {
            return "Page::ACTION_PROFILE";
        } else if (sectionConstant.contains("SECTION_SLA")) {
            return "Page::SLA";
        } else if (sectionConstant.contains("SECTION_TIME_PERIODS")) {
            return "Page::TIME_PERIOD";
        }  else if (sectionConstant.contains("SECTION_UPTIME_ADMIN") ||
                    sectionConstant.contains("SECTION_REPORT") ||
                    sectionConstant.contains("SECTION_ACK")) {
            return "";
        }

        return sectionConstant;
    }

    /**
     * A section-based action such as isAdmin takes priority, and only when none applies is the
     * permission argument used.
     */
    private String getNewMethodName(String sectionConstant, String permissionConstant) {        
        String action = getActionFromSectionConstant(sectionConstant);
        if (action == null) {
            action = getActionFromPermissionConstant(permissionConstant);
        }
        return action;
    }

    /**
     * Accepts either the qualified UptimeUser constant or a lowercase literal anywhere in the
     * text, such as "'edit'". Branches are checked in the order view, add, edit, delete, and null
     * means no action was recognised.
     */
    public String getActionFromPermissionConstant(String permissionConstant) {   
        if (stringHasConstant(permissionConstant, "CAN_VIEW") || permissionConstant.contains("view")) {
            return "canView";
        } else if (stringHasConstant(permissionConstant, "CAN_ADD") || permissionConstant.contains("add")) {
            return "canAdd";
        } else if (stringHasConstant(permissionConstant, "CAN_EDIT") || permissionConstant.contains("edit")) {
            return "canEdit";
        } else if (stringHasConstant(permissionConstant, "CAN_DELETE") || permissionConstant.contains("delete")) {
            return "canDelete";
        }
        return null;
    }

    public String getActionFromSectionConstant(String sectionConstant) {
        
        if (sectionConstant.contains("SECTION_UPTIME_ADMIN")) {
            return "isAdmin";
        } else if (sectionConstant.contains("SECTION_REPORT")) {
            return "canSaveReports";
        } else if (sectionConstant.contains("SECTION_ACK")) {
            return "canAcknowledgeAlerts";
        }
        
        return null;
    }

    private boolean stringHasConstant(String string, String constant) {
        // The whole string must match, with only space characters allowed around "::". The
        // constant is spliced into the regex as it stands.
        return string.matches("(.)*UptimeUser( )*::( )*" + constant + "(.)*");        
    }

}
