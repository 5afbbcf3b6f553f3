/*
 * Turns lists of records or plain strings into newline-terminated text responses.
 */
package com.meldaro.uptime.base.command.helper;

import java.util.List;

public class CommandResponder {

    public String createResponse(List<String[]> records) {

        StringBuilder constructedReponse = new StringBuilder();

        for (String[] record : records) {
            int size = record.length;
            for (int i = 0; i < size; i++) {
                // Newlines inside a field are turned into spaces so each record stays on one
                // output line. For example, {"a", "b\nc"} becomes "a|b c\n".
                String string = record[i].replace("\n", " ");
                constructedReponse.append(string);
                // The "|" separator goes only between fields, never after the last one.
                if (i != size - 1)
                    constructedReponse.append("|");

            }
            constructedReponse.append("\n");
        }
        return constructedReponse.toString();
    }

    public String createResponseFromSimpleList(List<String> list) {
        StringBuilder constructedReponse = new StringBuilder();
        for (String string : list) {
            // Unlike createResponse, entries are not scanned for embedded newlines.
            constructedReponse.append(string + "\n");
        }
        return constructedReponse.toString();
    }
}
