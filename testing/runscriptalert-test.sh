#!/bin/sh
# Echoes the arguments it is given and exits with 0, as a script alert would.
echo "arguments: $@"
exit 0
