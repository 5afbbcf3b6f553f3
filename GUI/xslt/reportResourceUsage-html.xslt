<?xml version="1.0" encoding="UTF-8"?>
<!--
  reportResourceUsage, as an HTML page: the XML that its generator builds,
  ReportResourceUsage (base/display/report):
  report/header (title, datestart, dateend), system-group/system-information (title, systemname,
  name, displayname, description, domain, architecture, numberofcpus, memory, pagesize, swapsize,
  hostid, haslvm, lastconfigurationchange) and the system's charts
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>
