#!/bin/sh
# Test alert script: writes the alert's variables and its own path to runscriptalert.txt and the
# PATH it was given to envtest.txt, both beside itself, then exits with 0. Run other than as an
# alert (no UPTIME_SCRIPT), it only echoes its arguments.
dir=`dirname "$0"`
echo "arguments: $@"
[ -n "$UPTIME_SCRIPT" ] || exit 0
echo "$UPTIME_EMAIL $UPTIME_MOBILE $UPTIME_NAME $UPTIME_STATUS $UPTIME_SCRIPT" > "$dir/runscriptalert.txt"
echo "PATH@$PATH@" > "$dir/envtest.txt"
exit 0
