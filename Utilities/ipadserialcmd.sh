#!/bin/sh
# Prints the serial number of each attached iPad, one a line.
system_profiler SPUSBDataType | sed -n -e '/iPad/,/Serial Number/p' | grep "Serial Number:" | awk -F ":" '{print $2}'
