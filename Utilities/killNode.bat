@echo off
rem Ends the Node processes that the Appium server runs in.
taskkill /F /IM node.exe /T
