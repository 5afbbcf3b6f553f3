package com.meldaro.uptime.erdc.configuration;

import java.util.Vector;

import junit.framework.TestCase;

public class ConfigurationDataRetrieverTest extends TestCase {
    private Vector<String> expected;

    private Vector<String> getSnoopyExpected() {
        Vector<String> expected = new Vector<String>();
        expected.add("oracledg%oravol1%c2t3d0%");
        expected.add("oracledg%oravol2%c2t4d0%");
        expected.add("oracledg%oravol2%c2t5d0%");
        expected.add("oracledg%oravol2%c2t6d0%");
        expected.add("oracledg%oravol2%c2t16d0%");
        return expected;
    }

    private String getSnoopyExampleDFdashK() {
        StringBuilder sb = new StringBuilder();
        sb.append("200604281207n");
        sb.append("/dev/dsk/c0t0d0s0 3008071 2658766 289144 91% /\n");
        sb.append("/dev/dsk/c0t0d0s1 556783 218586 282519 44% /var\n");
        return sb.toString();
    }

    private String getSnoopyExampleVxPrint() {
        StringBuilder sb = new StringBuilder();
        sb.append("Disk group: oracledg\n");
        sb.append("\n");
        sb.append("DG NAME         NCONFIG      NLOG     MINORS   GROUP-ID\n");
        sb.append("ST NAME         STATE        DM_CNT   SPARE_CNT         APPVOL_CNT\n");
        sb.append("DM NAME         DEVICE       TYPE     PRIVLEN  PUBLEN   STATE\n");
        sb.append("RV NAME         RLINK_CNT    KSTATE   STATE    PRIMARY  DATAVOLS  SRL\n");
        sb.append("RL NAME         RVG          KSTATE   STATE    REM_HOST REM_DG    REM_RLNK\n");
        sb.append("CO NAME         CACHEVOL     KSTATE   STATE\n");
        sb.append("VT NAME         NVOLUME      KSTATE   STATE\n");
        sb.append("V  NAME         RVG/VSET/CO  KSTATE   STATE    LENGTH   READPOL   PREFPLEX UTYPE\n");
        sb.append("PL NAME         VOLUME       KSTATE   STATE    LENGTH   LAYOUT    NCOL/WID MODE\n");
        sb.append("SD NAME         PLEX         DISK     DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("SV NAME         PLEX         VOLNAME  NVOLLAYR LENGTH   [COL/]OFF AM/NM    MODE\n");
        sb.append("SC NAME         PLEX         CACHE    DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("DC NAME         PARENTVOL    LOGVOL\n");
        sb.append("SP NAME         SNAPVOL      DCO\n");
        sb.append("\n");
        sb.append("dg oracledg     default      default  63000    1135344755.23.testhost.example\n");
        sb.append("\n");
        sb.append("dm c2t3d0s2     c2t3d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t4d0s2     c2t4d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t5d0s2     c2t5d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t6d0s2     c2t6d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t16d0s2    c2t16d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t17d0s2    c2t17d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t18d0s2    c2t18d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t19d0s2    c2t19d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t20d0s2    c2t20d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t21d0s2    c2t21d0s2    auto     2048     17679776 -\n");
        sb.append("\n");
        sb.append("v  oravol1      -            ENABLED  ACTIVE   17679776 SELECT    -        fsgen\n");
        sb.append("pl oravol1-01   oravol1      ENABLED  ACTIVE   17679776 CONCAT    -        RW\n");
        sb.append("sd c2t3d0s2-01  oravol1-01   c2t3d0s2 0        17679776 0         c2t3d0   ENA\n");
        sb.append("\n");
        sb.append("v  oravol2      -            ENABLED  ACTIVE   70719104 SELECT    -        fsgen\n");
        sb.append("pl oravol2-01   oravol2      ENABLED  ACTIVE   70719104 CONCAT    -        RW\n");
        sb.append("sd c2t4d0s2-01  oravol2-01   c2t4d0s2 0        17679776 0         c2t4d0   ENA\n");
        sb.append("sd c2t5d0s2-01  oravol2-01   c2t5d0s2 0        17679776 17679776  c2t5d0   ENA\n");
        sb.append("sd c2t6d0s2-01  oravol2-01   c2t6d0s2 0        17679776 35359552  c2t6d0   ENA\n");
        sb.append("sd c2t16d0s2-01 oravol2-01   c2t16d0s2 0       17679776 53039328  c2t16d0  ENA\n");
        sb.append("\n");
        sb.append("Disk group: rootdg\n");
        sb.append("\n");
        sb.append("DG NAME         NCONFIG      NLOG     MINORS   GROUP-ID\n");
        sb.append("ST NAME         STATE        DM_CNT   SPARE_CNT         APPVOL_CNT\n");
        sb.append("DM NAME         DEVICE       TYPE     PRIVLEN  PUBLEN   STATE\n");
        sb.append("RV NAME         RLINK_CNT    KSTATE   STATE    PRIMARY  DATAVOLS  SRL\n");
        sb.append("RL NAME         RVG          KSTATE   STATE    REM_HOST REM_DG    REM_RLNK\n");
        sb.append("CO NAME         CACHEVOL     KSTATE   STATE\n");
        sb.append("VT NAME         NVOLUME      KSTATE   STATE\n");
        sb.append("V  NAME         RVG/VSET/CO  KSTATE   STATE    LENGTH   READPOL   PREFPLEX UTYPE\n");
        sb.append("PL NAME         VOLUME       KSTATE   STATE    LENGTH   LAYOUT    NCOL/WID MODE\n");
        sb.append("SD NAME         PLEX         DISK     DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("SV NAME         PLEX         VOLNAME  NVOLLAYR LENGTH   [COL/]OFF AM/NM    MODE\n");
        sb.append("SC NAME         PLEX         CACHE    DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("DC NAME         PARENTVOL    LOGVOL\n");
        sb.append("SP NAME         SNAPVOL      DCO\n");
        sb.append("\n");
        sb.append("dg rootdg       default      default  1000     1126790609.24.testhost.example\n");
        sb.append("\n");
        sb.append("dm rootdg01     c2t2d0s2     auto     2048     17679776 -\n");
        return sb.toString();
    }

    private String getWikiExampleDFdashK() {
        StringBuilder sb = new StringBuilder();
        sb.append("200604041557\n");
        sb.append("/dev/dsk/c0t0d0s0    3008071 2657024  290886    91%    /\n");
        sb.append("/dev/dsk/c0t0d0s1     556783  219503  281602    44%    /var\n");
        sb.append("/dev/dsk/c2t22d0s7   8705501  906936 7711510    11%    /data\n");
        sb.append("/dev/vx/dsk/oracledg/oravol1 8701101       9 8614081     1%    /u01\n");
        sb.append("/dev/vx/dsk/oracledg/oravol2 34806804       9 34458727     1%    /u02\n");
        return sb.toString();
    }

    private String getWikiExampleVxPrint() {
        StringBuilder sb = new StringBuilder();
        sb.append("Disk group: rootdg\n");
        sb.append("DG NAME         NCONFIG      NLOG     MINORS   GROUP-ID\n");
        sb.append("ST NAME         STATE        DM_CNT   SPARE_CNT         APPVOL_CNT\n");
        sb.append("DM NAME         DEVICE       TYPE     PRIVLEN  PUBLEN   STATE\n");
        sb.append("RV NAME         RLINK_CNT    KSTATE   STATE    PRIMARY  DATAVOLS  SRL\n");
        sb.append("RL NAME         RVG          KSTATE   STATE    REM_HOST REM_DG    REM_RLNK\n");
        sb.append("CO NAME         CACHEVOL     KSTATE   STATE\n");
        sb.append("VT NAME         NVOLUME      KSTATE   STATE\n");
        sb.append("V  NAME         RVG/VSET/CO  KSTATE   STATE    LENGTH   READPOL   PREFPLEX UTYPE\n");
        sb.append("PL NAME         VOLUME       KSTATE   STATE    LENGTH   LAYOUT    NCOL/WID MODE\n");
        sb.append("SD NAME         PLEX         DISK     DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("SV NAME         PLEX         VOLNAME  NVOLLAYR LENGTH   [COL/]OFF AM/NM    MODE\n");
        sb.append("SC NAME         PLEX         CACHE    DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("DC NAME         PARENTVOL    LOGVOL\n");
        sb.append("SP NAME         SNAPVOL      DCO\n");
        sb.append("dg rootdg       default      default  1000     1126790609.24.testhost.example\n");
        sb.append("dm rootdg01     c2t2d0s2     auto     2048     17679776 -\n");
        sb.append("Disk group: oracledg\n");
        sb.append("DG NAME         NCONFIG      NLOG     MINORS   GROUP-ID\n");
        sb.append("ST NAME         STATE        DM_CNT   SPARE_CNT         APPVOL_CNT\n");
        sb.append("DM NAME         DEVICE       TYPE     PRIVLEN  PUBLEN   STATE\n");
        sb.append("RV NAME         RLINK_CNT    KSTATE   STATE    PRIMARY  DATAVOLS  SRL\n");
        sb.append("RL NAME         RVG          KSTATE   STATE    REM_HOST REM_DG    REM_RLNK\n");
        sb.append("CO NAME         CACHEVOL     KSTATE   STATE\n");
        sb.append("VT NAME         NVOLUME      KSTATE   STATE\n");
        sb.append("V  NAME         RVG/VSET/CO  KSTATE   STATE    LENGTH   READPOL   PREFPLEX UTYPE\n");
        sb.append("PL NAME         VOLUME       KSTATE   STATE    LENGTH   LAYOUT    NCOL/WID MODE\n");
        sb.append("SD NAME         PLEX         DISK     DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("SV NAME         PLEX         VOLNAME  NVOLLAYR LENGTH   [COL/]OFF AM/NM    MODE\n");
        sb.append("SC NAME         PLEX         CACHE    DISKOFFS LENGTH   [COL/]OFF DEVICE   MODE\n");
        sb.append("DC NAME         PARENTVOL    LOGVOL\n");
        sb.append("SP NAME         SNAPVOL      DCO\n");
        sb.append("dg oracledg     default      default  63000    1135344755.23.testhost.example\n");
        sb.append("dm c2t3d0s2     c2t3d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t4d0s2     c2t4d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t5d0s2     c2t5d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t6d0s2     c2t6d0s2     auto     2048     17679776 -\n");
        sb.append("dm c2t16d0s2    c2t16d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t17d0s2    c2t17d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t18d0s2    c2t18d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t19d0s2    c2t19d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t20d0s2    c2t20d0s2    auto     2048     17679776 -\n");
        sb.append("dm c2t21d0s2    c2t21d0s2    auto     2048     17679776 -\n");
        sb.append("v  oravol1      -            ENABLED  ACTIVE   17679776 SELECT    -        fsgen\n");
        sb.append("pl oravol1-01   oravol1      ENABLED  ACTIVE   17679776 CONCAT    -        RW\n");
        sb.append("sd c2t3d0s2-01  oravol1-01   c2t3d0s2 0        17679776 0         c2t3d0   ENA\n");
        sb.append("v  oravol2      -            ENABLED  ACTIVE   70719104 SELECT    -        fsgen\n");
        sb.append("pl oravol2-01   oravol2      ENABLED  ACTIVE   70719104 CONCAT    -        RW\n");
        sb.append("sd c2t4d0s2-01  oravol2-01   c2t4d0s2 0        17679776 0         c2t4d0   ENA\n");
        sb.append("sd c2t5d0s2-01  oravol2-01   c2t5d0s2 0        17679776 17679776  c2t5d0   ENA\n");
        sb.append("sd c2t6d0s2-01  oravol2-01   c2t6d0s2 0        17679776 35359552  c2t6d0   ENA\n");
        sb.append("sd c2t16d0s2-01 oravol2-01   c2t16d0s2 0       17679776 53039328  c2t16d0  ENA\n");
        return sb.toString();
    }

    private Vector<String> getWikiExampleExpectedAfterDFParse() {
        Vector<String> expected = new Vector<String>();
        expected.add("oracledg%oravol1%c2t3d0%/u01");
        expected.add("oracledg%oravol2%c2t4d0%/u02");
        expected.add("oracledg%oravol2%c2t5d0%/u02");
        expected.add("oracledg%oravol2%c2t6d0%/u02");
        expected.add("oracledg%oravol2%c2t16d0%/u02");
        expected.add("%%c0t0d0%/");
        expected.add("%%c0t0d0%/var");
        expected.add("%%c2t22d0%/data");
        return expected;
    }

    private Vector<String> getWikiExpectedAfterVXPrintParse() {
        Vector<String> expected = new Vector<String>();
        expected.add("oracledg%oravol1%c2t3d0%");
        expected.add("oracledg%oravol2%c2t4d0%");
        expected.add("oracledg%oravol2%c2t5d0%");
        expected.add("oracledg%oravol2%c2t6d0%");
        expected.add("oracledg%oravol2%c2t16d0%");
        return expected;
    }
}
