#!/bin/sh
# Writes more than 512 bytes to standard output, then exits with 0.
i=0
while [ $i -lt 40 ]; do
  echo "line $i of the long echo script output"
  i=$((i + 1))
done
exit 0
