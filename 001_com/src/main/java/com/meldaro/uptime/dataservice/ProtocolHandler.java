/*
 * Serves one client connection by reading a single UTF-8 command line, parsing it into parameters
 * and dispatching on its commandType. A query runs a plain query, and jsonQueryGzip runs a JSON
 * query and sends the result gzip-compressed. Any other type goes to a named saver, where delete
 * calls its delete and everything else calls its save. While the database is upgrading, the client
 * only gets an error message, and the socket is closed in the finally block whatever the outcome.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.auditlog.AuditLogger;
import com.meldaro.uptime.base.DatabaseUpgradeStatus;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.query.QueryLookup;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;
import com.meldaro.uptime.dataservice.saver.DataServiceSaverLookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

public class ProtocolHandler implements Runnable{
    
    private QueryLookup queryLookup = null;
    private static Logger logger = Logger.getLogger(ProtocolHandler.class);
    private Socket clientSocket;
    /**
     * Each handler creates its own by default; setDbUpgradeStatus can replace it before run is
     * called.
     */
    private DatabaseUpgradeStatus dbUpgradeStatus = new DatabaseUpgradeStatus();

    public ProtocolHandler(Socket socket, QueryLookup lookup){
        clientSocket = socket;
        queryLookup = lookup;
    }
    
    public void run() {
        String cmd = "";
        try {
            // This is checked before the command is read, so nothing from the client is consumed
            // during an upgrade.
            if (dbUpgradeStatus.isUpgrading()) {
                outputError("up.time is upgrading your database. This process may take several minutes. Please wait.");
                return;
            }
            cmd = receiveCommand();
            // readLine gives null when the client closes its side without sending a line, and then
            // nothing is written.
            if (cmd != null) {
                Parameters commandElements = parseCommand(cmd);
                String response = null;
                // commandType is taken out of the map so executors and savers see only their own
                // parameters, and it is kept on the Parameters object through setCommandType.
                String commandType = commandElements.remove("commandType");
                commandElements.setCommandType(commandType);
                if ("query".equals(commandType)) {
                    response = handleQuery(commandElements);
                } else if ("jsonQueryGzip".equals(commandType)) {
                    response = handleJsonQuery(commandElements);
                    // Returns early so the plain outputResponse below does not write a second,
                    // uncompressed copy.
                    outputGzipResponse(response);
                    return;
                } else {        
                    response = handleSave(commandElements, commandType);
                }
                outputResponse(response);
            }
        } catch(UnsupportedOperationException e) {
            logger.error(e.getMessage());            
        } catch(ArrayIndexOutOfBoundsException e) {
            // An index error during handling is logged as a malformed command together with the
            // raw line, and no reply is sent.
            logger.error("Malformed command: " + cmd) ;
        } catch(Exception e) {
            // The client gets an HTML block saying the database is not responding, without the
            // exception details. An IOException from writing it is dropped, so the original error
            // is still logged and rethrown with the command as its message.
            try {
                outputClickableStackTrace(e);
            } catch (IOException ioException) {}
            
            logger.error("In command " + cmd, e);
            throw new RuntimeException(cmd, e);
        } finally{
            closeSocket();
        }

    }

    private void outputGzipResponse(String response) throws IOException {
        PrintStream out=getGzipPrintStream();
        out.print(response);
        // Closing the PrintStream closes the GZIPOutputStream, which writes the gzip trailer;
        // without it the client would get an incomplete stream.
        out.close();
    }

    private void outputClickableStackTrace(Exception e) throws IOException {
        String stackErrorHtml = "<div id='errorMessage' > <a href='#' class='warning' onClick=\"showHideElementDisplay('stackTrace', 'errorMessage')\"> Database is not responding >> </a> </div>";
        stackErrorHtml += "<div id='stackTrace' style=\"display:none\"><a href='#' class='warning' onClick=\"showHideElementDisplay('errorMessage', 'stackTrace')\">Database is not responding << </a>";
        stackErrorHtml += "<pre>Details have been written to the server log.</pre></div>";
        
        outputError(stackErrorHtml);
    }


    private String getStrackTraceString(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private void outputError(String msg) throws IOException {
        // Error replies are the message prefixed with #ERR and are sent like any other response.
        outputResponse("#ERR" + msg);
    }

    private String handleSave(Parameters commandElements, String commandType) {
        String commandStr = commandElements.remove("commandQueryName");
        if (commandStr == null){
            throw new UnsupportedOperationException("No command specified.");
        }

        DataServiceSaverLookup lookup = new DataServiceSaverLookup();
        DataServiceSaver saver = lookup.lookup(commandStr);
        if (saver == null){
            throw new UnsupportedOperationException("Command `"+commandStr+"' not found");
        }
        // The user name and query name are removed before populate, so the saver and the audit
        // record see only the data fields.
        String username = commandElements.remove("current_logged_in_user");
        DataServiceResultSet resultSet = null;
        saver.populate(commandElements);

        if ("delete".equals(commandType)) {
            saver.delete();
        } else {
            saver.save();
        }

        // The audit entry is written only after the save or delete returns, so a saver that throws
        // skips it. A saver with no result set yields result=done.
        resultSet = saver.getLastResult();
        AuditLogger auditLogger = new AuditLogger();
        auditLogger.auditDataOperation(username, commandStr, commandType, commandElements);
        if (resultSet != null) {
            String response = formatResponse(resultSet);
            return response;
        } 
        return "result=done";
    }

    private String handleJsonQuery(Parameters commandElements) {
        JsonQueryExecutor executor = new JsonQueryExecutor();
        executor.setQueryLookup(queryLookup);
        return executor.executeQuery(commandElements);
    }

    private String handleQuery(Parameters commandElements) {
        QueryExecutor executor = new QueryExecutor();
        executor.setQueryLookup(queryLookup);
        return executor.executeQuery(commandElements);
    }

    private void outputResponse(String response) throws IOException {
        PrintStream out=getPrintStream();
        out.print(response);
        // Closing the stream also closes the socket's output stream, and by Socket rules the
        // socket itself, so only one response can be written per connection.
        out.close();
    }

    private Parameters parseCommand(String cmd) {
        ProtocolParser parser = new ProtocolParser();
        Parameters commandElements = parser.parseString(cmd);
        return commandElements;
    }

    private String receiveCommand() throws IOException {
        BufferedReader reader=getReader();
        String cmd=reader.readLine();
        return cmd;
    }

    private String formatResponse(DataServiceResultSet rs){
        ProtocolDataFormatter formatter = new ProtocolDataFormatter();
        List<String> columnNames = rs.getColumnNames();
        while(rs.next()) {
            for (int i=0; i<columnNames.size(); i++) {
                // Names are lowercased, and getString takes 1-based indices, hence i+1. Two
                // columns over two rows give a[0]=..|b[0]=..|a[1]=..|b[1]=.., and no rows give an
                // empty string.
                formatter.setColumnValue(columnNames.get(i).toLowerCase(), rs.getString(i+1));
            }
            formatter.advance();
        }
        String response= formatter.getResponse();
        return response;
    }

    private void closeSocket() {
        try {
            clientSocket.close();
        } catch(IOException e) {
        }
    }

    private PrintStream getPrintStream() throws IOException {
        PrintStream out = new PrintStream(clientSocket.getOutputStream(), true, "UTF-8");
        return out;
    }

    private PrintStream getGzipPrintStream()throws IOException {
        PrintStream out = new PrintStream(new GZIPOutputStream(clientSocket.getOutputStream()), true, "UTF-8");
        return out;
    }

    private BufferedReader getReader() throws IOException {
        InputStream inputStream=clientSocket.getInputStream();
        BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        return reader;
    }

    public void setDbUpgradeStatus(DatabaseUpgradeStatus dbUpgradeStatus) {
        this.dbUpgradeStatus = dbUpgradeStatus;
    }
}
