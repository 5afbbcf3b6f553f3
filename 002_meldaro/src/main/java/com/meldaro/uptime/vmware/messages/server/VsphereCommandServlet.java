/*
 * Handles a POSTed JSON command. It reads the request body as UTF-8, parses it, looks up a
 * VsphereCommandType from the "command" field and calls it with the "vmwareObjectId" value. Errors
 * from parsing, lookup or the call, like a failed command, end as a Status serialized to JSON,
 * with HTTP 500 for failures.
 */
package com.meldaro.uptime.vmware.messages.server;

import com.google.common.base.Charsets;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.vmware.messages.VsphereCommandType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class VsphereCommandServlet extends HttpServlet {

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        Status status;
        // Any exception from parsing, lookup or the command call is logged here. Its message is
        // returned as a failure Status, so the client gets a JSON body instead of a container
        // error.
        try {
            String body = getBody(request);
            JSONObject jsonObject = new JSONObject(body);
            String commandString = jsonObject.getString("command");
            // A blank name, such as an all-spaces string, is answered with a failure before any
            // lookup is tried.
            if (StringUtils.isBlank(commandString)) {
                writeResponse(response, Status.failure("No vSphere command found"));
                return;
            }
            VsphereCommandType commandType = VsphereCommandType.valueOf(commandString);
            if (commandType == null) {
                writeResponse(response, Status.failure("vSphere command type '" + commandString + "' not found"));
                return;
            }
            // getLong throws when the key is missing or not numeric, and the catch below turns
            // that into a failure.
            Long vmwareObjectId = jsonObject.getLong("vmwareObjectId");
            status = commandType.call(vmwareObjectId);
        } catch (Exception e) {
            StackLogger.error(this, e, "vSphere command failed.");
            status = Status.failure(e.getMessage());
        }
        writeResponse(response, status);
    }

    private String getBody(HttpServletRequest request) throws IOException {
        ServletInputStream sis = request.getInputStream();
        if (sis == null) {
            return StringUtils.EMPTY;
        }
        // Copies the stream in 1024-byte chunks until read returns -1, then decodes all bytes at
        // once. This way a multi-byte UTF-8 character split across two chunks still decodes
        // intact.
        byte[] buf = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(buf.length);

        int len;
        while ((len = sis.read(buf, 0, buf.length)) != -1) {
            baos.write(buf, 0, len);
        }
        return new String(baos.toByteArray(), Charsets.UTF_8);
    }

    private void writeResponse(HttpServletResponse response, Status status) throws IOException {
        // Only failures change the status code; a success keeps the container's default.
        if (!status.isSuccess()) {
            response.setStatus(500);
        }
        response.setCharacterEncoding(Charsets.UTF_8.name());
        response.setContentType("application/json");

        // org.json builds the object from Status's bean getters. The length comes from the encoded
        // bytes, not the characters, so it stays right for non-ASCII messages.
        byte[] bytes = new JSONObject(status).toString().getBytes(Charsets.UTF_8);
        response.setContentLength(bytes.length);

        ServletOutputStream sos = response.getOutputStream();
        sos.write(bytes);
        sos.flush();
    }
}
