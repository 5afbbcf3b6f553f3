@echo off
rem Script named by the custom monitor tests; they stub the executor, so it is never run.
exit /b 0
