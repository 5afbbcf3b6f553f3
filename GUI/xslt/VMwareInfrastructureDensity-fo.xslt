<?xml version="1.0" encoding="UTF-8"?>
<!--
  VMwareInfrastructureDensity, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportVMwareInfrastructureDensity (base/display/report/vmwaredensity):
  report/header (title, datestart, dateend, dailyhours, breakdown), then charts (chart/img/url,
  querystring) of the virtual density and running VMs
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
