@echo off
rem Test alert script: writes the alert's variables and its own path to runscriptalert.txt and the
rem PATH it was given to envtest.txt, both beside itself, then exits with 0. Run other than as an
rem alert (no UPTIME_SCRIPT), it only echoes its arguments.
echo arguments: %*
if "%UPTIME_SCRIPT%"=="" exit /b 0
echo %UPTIME_EMAIL% %UPTIME_MOBILE% %UPTIME_NAME% %UPTIME_STATUS% %UPTIME_SCRIPT% > "%~dp0runscriptalert.txt"
echo PATH@%PATH%@ > "%~dp0envtest.txt"
exit /b 0
