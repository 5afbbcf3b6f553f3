/*
 * Splits text into per-system blocks divided by lines that read %% once trimmed, and passes each
 * non-empty block to SingleSystemConfigurationParser, keeping the results in input order. A block
 * that parses to null adds that parser's errors plus a newline to an error string that keeps
 * growing across calls to parse.
 */
package com.meldaro.bulkcreation;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddSystemConfigurationParser
{
    private String errors = "";

    public List<AddSystemInput> parse(BufferedReader reader) throws IOException
    {
        List<AddSystemInput> parsedSystemInputs = new ArrayList<AddSystemInput>();
        String currentHost = "";
        String line = null;
        while((line = reader.readLine()) != null)
        {
            line = line.trim();
            if("%%".equals(line))
            {
                parseSingleSystem(parsedSystemInputs, currentHost);
                currentHost = "";
            }
            else
            {
                currentHost += line + "\n";
            }
        }
        // The final block has no closing delimiter, so it is flushed here; empty input or
        // consecutive %% lines give empty blocks, which parseSingleSystem skips.
        parseSingleSystem(parsedSystemInputs, currentHost);
        return parsedSystemInputs;
    }

    private void parseSingleSystem(List<AddSystemInput> systemInputs, String currentHost) throws IOException
    {
        SingleSystemConfigurationParser systemParser = new SingleSystemConfigurationParser();
        if(!"".equals(currentHost))
        {
            AddSystemInput parsedSystem = systemParser.parseHostInput(currentHost);
            if(parsedSystem != null)
            {
                systemInputs.add(parsedSystem);
            }
            else
            {
                errors += systemParser.getErrors() + "\n";
            }
        }
    }

    public String getErrors()
    {
        return errors;
    }
}
