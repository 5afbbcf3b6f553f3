<?xml version="1.0" encoding="UTF-8"?>
<!--
  reportResourceUsage: the XML that ReportResourceUsage (base/display/report) builds, as XSL-FO for the PDF output.
  report/header (title, datestart, dateend), system-group/system-information (title, systemname,
  name, displayname, description, domain, architecture, numberofcpus, memory, pagesize, swapsize,
  hostid, haslvm, lastconfigurationchange) and the system's charts
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
