/*
 * Builds an XML document that describes an SNMP monitor definition and posts it to the server that
 * served the applet. The applet is passed in at construction and supplies the code base.
 * setSelectedNodes must be called before transmit or buildXML, because addSelectedNodesToXml
 * iterates that list. buildXML writes, in order, a fixed header, eight fixed connection settings,
 * two elements for each selected MIB node, a timer output group and the closing tags. transmit
 * URL-encodes that text into one "XML" parameter, posts it, and puts "erdc_id=" in front of the
 * server's reply.
 */
package com.meldaro.uptime.applet.mibbrowser;

import com.ireasoning.util.MibTreeNode;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;

public class XMLTransmitter {
    /**
     * The nodes to describe. This stays null until setSelectedNodes is called, and its iteration
     * order sets the order of the per-node elements.
     */
    private List<MibTreeNode> selectedNodes = null;
    /**
     * Supplies the code base that transmit builds its post target from.
     */
    private SnmpMibBrowserApplet applet = null;
    
    /**
     * C'tor
     * @param applet - The applet that called this transmitter.
     */
    public XMLTransmitter(SnmpMibBrowserApplet applet){
       
        this.applet = applet;
        
    }
    
    
    /**
     * Sets the list of mib nodes that will be included in XML to send out.
     * @param selectedNodes A list of mib nodes to send out in XML.
     */
    public void setSelectedNodes(List<MibTreeNode> selectedNodes){
        
        this.selectedNodes = selectedNodes;
        
    }
    
    
    /**
     * Returns "erdc_id=" followed by the server's response text. It returns null when building the
     * URL, encoding or posting throws one of the caught exceptions; the stack trace is printed and
     * nothing is retried.
     */
    public String transmit(){
        String result = null;
        
        try {
            PostResponse postResponse = new PostResponse();
            // The script path is joined to the code base by plain string concatenation, so the
            // code base text must end with a slash for the target to fall under it.
            postResponse.setTarget(applet.getCodeBase().toString() + "wizards/mibxml.php");
            
            StringBuffer buffer = buildXML();
            
            // The whole document goes as one form parameter named XML. It is URL-encoded so its
            // angle brackets, quotes and newlines survive in the post body.
            postResponse.addParameters("XML", UrlEncoder.encode(buffer.toString()));
            postResponse.doPost();
            result = postResponse.getResponse().toString();
            result = "erdc_id=" + result;
            
        } catch (MalformedURLException e ) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        
        return result;
        
    }
    
    /**
     * Builds a fresh buffer on every call and can be used without transmit, for example to inspect
     * the document, but selectedNodes must still be set. The markup is assembled by hand, so
     * nothing here checks that it is well formed.
     */
    public StringBuffer buildXML(){
        
        // The subclass name is "SNMP" plus the current millisecond count. Builds made in different
        // milliseconds get different names, and two builds in the same millisecond get the same
        // name.
        String subName = "SNMP" + System.currentTimeMillis();
        StringBuffer buffer = new StringBuffer();
        
        //Header
        buffer.append(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<uptime xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                "xsi:schemaLocation=\"http://www.meldaro.com/erdc/erdc erdc\" xmlns=\"http://www.meldaro.com/erdc/erdc\"\n" +
                "xmlns:upt=\"http://www.meldaro.com/erdc/erdc\" version=\"4.0\" target_grouping=\"hidden\">\n" +
                "<class>SNMP</class>\n" +
                "<subclass>" + subName + "</subclass>\n" +
                "<exec>com.meldaro.uptime.erdc.MonitorSNMP</exec>\n" +
                "<elements>\n");
        
        // Eight fixed input elements cover the connection settings: SNMP version, port (default
        // 161) and v1/v2 community, then the v3 user, authentication method and password, and
        // privacy method and password. All of them come before any per-node element.
        buffer.append( 
                "<element name=\"snmpversion\" parameter_type=\"input\" data_type=\"boolean\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:40 </control_options>\n" +
                "\t<default_value>v2</default_value>\n" +
                "\t<short_description>SNMP Version</short_description>\n" +
                "\t<long_description>Which SNMP version to use?</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n" +
                "\t<gui_type>\n" +
                "\t\t<single_select type='dropdown'>" +
                "\t\t<value>v1</value>" + 
                "\t\t<value>v2</value>" +
                "\t\t<value>v3</value>" +
                "\t</single_select>" +
                "\t</gui_type>\n" +
                "\t</element>\n");
        
        
        buffer.append(
                "<element name=\"snmp-port\" parameter_type=\"input\" data_type=\"integer\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:6 </control_options>\n" +
                "\t<default_value>161</default_value>\n" +
                "\t<short_description>SNMP Port</short_description>\n" +
                "\t<long_description>SNMP port</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n" +
                "\t<gui_type>\n" +
                "\t\t<integer/>\n" +
                "\t</gui_type>\n" +
                "\t</element>\n");
        
        buffer.append( 
                "<element name=\"read-community\" parameter_type=\"input\" data_type=\"string\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:40 </control_options>\n" +
                "\t<default_value>public</default_value>\n" +
                "\t<short_description>v1/v2 Community</short_description>\n" +
                "\t<long_description>SNMP community</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n" +
                "\t<gui_type>\n" +
                "\t\t<string/>\n" +
                "\t</gui_type>\n" +
                "\t</element>\n");
        
        buffer.append(
                "<element name=\"agent-username\" parameter_type=\"input\" data_type=\"string\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:40 </control_options>\n" +
                "\t<default_value></default_value>\n" +
                "\t<short_description>v3 Username</short_description>\n" +
                "\t<long_description>SNMP v3 username</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n" +
                "\t<gui_type>\n" +
                "\t\t<string/>\n" +
                "\t</gui_type>\n" +
                "\t</element>\n");
        
        buffer.append( 
                "<element name=\"auth-type\" parameter_type=\"input\" data_type=\"boolean\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:40 </control_options>\n" +
                "\t<default_value>MD5</default_value>\n" +
                "\t<short_description>v3 Authentication Method</short_description>\n" +
                "\t<long_description>Which authentication method is to be used?</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n"+
                "\t<gui_type>\n" +
                "\t\t<single_select type='dropdown'>" +
                "\t\t<value>MD5</value>" + 
                "\t\t<value>SHA</value>" +
                "\t</single_select>" +
                "\t</gui_type>\n" +
                "\t</element>\n");
        
        buffer.append(
                "<element name=\"agent-password\" parameter_type=\"input\" data_type=\"string\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:40 </control_options>\n" +
                "\t<default_value></default_value>\n" +
                "\t<short_description>v3 Authentication Password</short_description>\n" +
                "\t<long_description>SNMP v3 Authentication Password</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n"+
                "\t<gui_type>\n" +
                "\t\t<password/>\n" +
                "\t</gui_type>\n" +
                "\t</element>\n"
        );
        
        buffer.append( 
                "<element name=\"privacy-type\" parameter_type=\"input\" data_type=\"boolean\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:40 </control_options>\n" +
                "\t<default_value>DES</default_value>\n" +
                "\t<short_description>v3 Privacy Method</short_description>\n" +
                "\t<long_description>Which privacy method is to be used?</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n"+
                "\t<gui_type>\n" +
                "\t\t<single_select type='dropdown'>" +
                "\t\t<value>DES</value>" + 
                "\t\t<value>AES</value>" +
                "\t</single_select>" +
                "\t</gui_type>\n" +
                "\t</element>\n"
        );
        
        buffer.append(
                "<element name=\"privacy-password\" parameter_type=\"input\" data_type=\"string\" gui_basic=\"1\" range_type=\"0\">\n" +
                "\t<control_options> size:40 </control_options>\n" +
                "\t<default_value></default_value>\n" +
                "\t<short_description>v3 Privacy Password</short_description>\n" +
                "\t<long_description>SNMP v3 Privacy Password</long_description>\n" +
                "\t<validation_rule/>\n" +
                "\t<error_message/>\n"+
                "\t<gui_type>\n" +
                "\t\t<password/>\n" +
                "\t</gui_type>\n" +
                "\t</element>\n"
        );
        
        // The per-node elements go between the fixed inputs and the timer group, all inside the
        // single elements tag opened in the header.
        addSelectedNodesToXml(buffer);
        
        //Add the timer result group
        buffer.append("<group name='timerresult' switch='0'>" +
                "<short_description/>" +
                "<long_description/>" +
        
                "<element name='timer' parameter_type='output' data_type='integer' " +
                "gui_basic='0' range_type='0'><control_options>size:8</control_options>" +
                "<default_value/><short_description>Response time</short_description>" +
                "<long_description>Response time in ms</long_description>" +
                "<validation_rule/><error_message/><gui_type><integer/>" +
                "</gui_type></element></group>");

        // Closes the elements and root tags opened in the header, so any further elements must be
        // appended before this step.
        buffer.append(  "</elements>\n" +
                "<help> SNMP CHECK </help>\n" +
                "</uptime>\n");
        
        return buffer;
    }
    
    
    /**
     * Takes the list of selected nodes and outputs them to the buffer in the correct format.
     * @param buffer - The buffer to output to.
     */
    private void addSelectedNodesToXml(StringBuffer buffer){
        
        // Iterate through the list of selected nodes and create an element tag.
        Iterator<MibTreeNode> nodeIterator = selectedNodes.iterator();
        MibTreeNode current;
        String dataType = "";
        String guiType = "";
        String units = "";

        // dataType and guiType are set again on every pass, so no values carry over from the
        // previous node. units stays empty for every node.
        while(nodeIterator.hasNext()){
            current = nodeIterator.next(); 
            
            // The null check must come first because isNumericType calls methods on the syntax
            // string. A node with no syntax type is treated as a string.
            if(current.getSyntaxType() != null && isNumericType(current)){
                dataType = "integer";
                guiType = "integer";
            } else{
                dataType = "string";
                guiType = "string";
            }
            
            //setup the description
            String cleanDescription = "";
            String description = current.getDescription();
            // A missing description leaves the long description empty. A CR LF pair becomes two
            // spaces because each character is replaced on its own.
            if(description != null){
                // Line breaks are turned into spaces and quotes are stripped from the description;
                // ampersands and angle brackets are then written as XML entities.
                cleanDescription = description.replaceAll("(\n|\r)", " ");
                cleanDescription = cleanDescription.replaceAll("\"", "");
                cleanDescription = cleanDescription.replaceAll("'", "");
                // Ampersands are escaped before angle brackets; in the other order the "&lt;" just
                // written would become "&amp;lt;". For example, say "hi" & <b> becomes say hi
                // &amp; &lt;b&gt;.
                cleanDescription = cleanDescription.replaceAll("&", "&amp;");
                cleanDescription = cleanDescription.replaceAll("<", "&lt;");
                cleanDescription = cleanDescription.replaceAll(">", "&gt;");
            }
            
            
            // Writes a hidden input element that is always typed as a string and has a default
            // value of 1. It pairs with the output element below through the same OID suffix, for
            // example oid_input_1.3.6.1.2.1.1.5.0 and oid_output_1.3.6.1.2.1.1.5.0.
            buffer.append(
            "\t<element name=\"oid_input_" + current.getOID().toString() + "\" parameter_type=\"input\" data_type=\"string\" gui_basic=\"1\" range_type=\"0\">\n" +
            "\t\t<control_options> size:40em </control_options>\n" +
            "\t\t<default_value>1</default_value>\n" +
            "\t\t<short_description>" + current.getOID().toString() + "</short_description>\n" +
            "\t\t<long_description>" + current.getOID().toString() + "</long_description>\n" +
            "\t\t<validation_rule>\n" +
            "\t\t</validation_rule>\n" +
            "\t\t<error_message>\n" +
            "\t\t</error_message>\n" +
            "\t\t<gui_type>\n" +
            "\t\t\t<hidden/>\n" +
            "\t\t</gui_type>\n" +
            "\t</element>\n");
            
            
            
            // The output element takes its data type and GUI type from the numeric check. The node
            // name becomes its short label and the cleaned description its long one.
            buffer.append(
            "\t<element name=\"oid_output_" + current.getOID().toString() + "\" parameter_type=\"output\" data_type=\"" + dataType + "\" units=\"" + units +"\" gui_basic=\"1\" range_type=\"0\">\n" +
            "\t\t<control_options> size:2 </control_options>\n" +
            "\t\t<default_value></default_value>\n" +
            "\t\t<short_description>" + current.getName() + "</short_description>\n" +
            "\t\t<long_description>" + cleanDescription + "</long_description>\n" +
            "\t\t<validation_rule>\n" +
            "\t\t</validation_rule>\n" +
            "\t\t<error_message>\n" +
            "\t\t</error_message>\n" +
            "\t\t<gui_type>\n" +
            "\t\t\t<" + guiType + "/>\n" +
            "\t\t</gui_type>\n" +
            "\t</element>\n");
        }
    }
    
    
    /**
     * Classifies a node by its syntax type text. It returns true if the text contains "Integer"
     * (case-sensitive), equals "Unsigned32" ignoring case, or starts with Gauge, TimeTicks,
     * Counter or INTEGER. For example, "Counter64" and "Integer32" give true, while "OCTET STRING"
     * and "DisplayString" give false. The caller must make sure the syntax type is not null.
     */
    private boolean isNumericType(MibTreeNode current){
        boolean result = false;
        String syntaxType;
        syntaxType = current.getSyntaxType();
        
        if(   syntaxType.contains("Integer")  
           || syntaxType.equalsIgnoreCase("Unsigned32")
           || syntaxType.startsWith("Gauge")
           || syntaxType.startsWith("TimeTicks")
           || syntaxType.startsWith("Counter")
           || syntaxType.startsWith("INTEGER")
            ){
            result = true;
        }
        
        return result;
        
    }

}
