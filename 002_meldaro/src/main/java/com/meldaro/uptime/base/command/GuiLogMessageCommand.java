/*
 * Writes the request's "message" parameter to this class's log4j logger at warn level, without
 * checking or changing the text.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class GuiLogMessageCommand extends BaseCommand
{
    private final static Logger logger = LogManager.getLogger(GuiLogMessageCommand.class);

    @Override
    public void execute() throws IOException
    {
        Parameters parameters = this.getParameters();
        String message = parameters.get("message");

        logger.warn(message);
    }

}
