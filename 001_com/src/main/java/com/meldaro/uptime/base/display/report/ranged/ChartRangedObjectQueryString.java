/*
 * Converts a list of ranged object variables to and from the rangedObjects query parameter.
 * generate URL-encodes each variable's six fields, joins them with an encoded slash, and joins the
 * variables with a literal pipe. parse splits on pipes and plain slashes and skips any entry that
 * fails. setVariables keeps the given list itself, so later changes to it show in the next
 * generate.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ChartRangedObjectQueryString {

    private static final Logger logger = LogManager.getLogger(ChartRangedObjectQueryString.class);

    private List<RangedObjectQueryStringVariable> variables;

    public void setVariables(List<RangedObjectQueryStringVariable> variables) {
        this.variables = variables;
    }

    public String generate() {

        String queryString = "rangedObjects=";

        List<String> varStrs = new ArrayList<String>();
        // The separator is encoded like the fields, so each variable is one encoded value; parse
        // splits on a plain slash and, as its test shows, is given the decoded text.
        String slash = encode("/");
        // An empty list yields just "rangedObjects=".
        for (RangedObjectQueryStringVariable var : variables) {

            // The two ids are numbers and go in unencoded.
            StringBuffer varStr = new StringBuffer(var.getInstanceId() + slash);
            varStr.append(var.getHostId() + slash);
            varStr.append(encode(var.getInstanceName()) + slash);
            varStr.append(encode(var.getObjectType()) + slash);
            varStr.append(encode(var.getObjectValueName()) + slash);
            varStr.append(encode(var.getDescription()));

            varStrs.add(varStr.toString());
        }

        Imploder imploder = new Imploder();

        // The pipe between variables stays unencoded, which is what parse splits on first.
        queryString += imploder.implode("|", varStrs);

        return queryString;
    }

    private String encode(String str) {
        return UrlEncoder.encode(str);
    }

    public List<RangedObjectQueryStringVariable> parse(String rangedObjects) {

        List<RangedObjectQueryStringVariable> variables = new ArrayList<RangedObjectQueryStringVariable>();

        // An empty input splits into one empty entry, which fails at Long.valueOf and is skipped,
        // giving an empty list; a null input throws here, outside the catch.
        String[] split = rangedObjects.split("\\|");
        for (String varStr : split) {
            try {
                // String.split drops trailing empty strings, so "3/300/I/t/n/" gives five fields
                // and an empty description.
                String[] fields = varStr.split("/");

                long instanceId = Long.valueOf(fields[0]);
                long hostId = Long.valueOf(fields[1]);
                String instanceName = fields[2];
                String objectType = fields[3];
                String objectValueName = fields[4];
                String desc = "";
                // Only exactly six fields set the description; fewer than five fields make
                // fields[4] throw, and the entry is skipped.
                if (fields.length == 6) {
                    desc = fields[5];
                }

                RangedObjectQueryStringVariable var = RangedObjectQueryStringVariable.from(instanceId, hostId,
                                                                                           instanceName, objectType,
                                                                                           objectValueName,
                                                                                           desc);

                variables.add(var);
            }
            catch (Exception e) {
                // Any failure, such as a non-numeric id or too few fields, drops only this entry
                // while the rest still parse.
                logger.debug("Invalid ranged object query string for this variable: " + varStr);
            }
        }

        return variables;
    }
}
