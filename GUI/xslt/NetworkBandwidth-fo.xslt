<?xml version="1.0" encoding="UTF-8"?>
<!--
  NetworkBandwidth, as XSL-FO for the PDF output: the XML that its generator builds,
  ReportNetworkBandwidth (base/display/report/networkbandwidth):
  report/header (title, datestart, dateend, dailyhours, packetstobytesratio),
  entities/interface rows (entityname, interfacename, mbin, mbout)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>
