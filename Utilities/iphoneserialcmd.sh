#!/bin/sh
# Prints the serial number of each attached iPhone, one a line.
system_profiler SPUSBDataType | sed -n -e '/iPhone/,/Serial Number/p' | grep "Serial Number:" | awk -F ":" '{print $2}'
