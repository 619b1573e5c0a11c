package com.cognizant.framework;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a device's logcat after an 8-second delay and sets the static emulatorBoot flag, shared by
 * all instances, at the first boot marker.
 */
public class LogThread extends Thread {
	Runtime rt = Runtime.getRuntime();
	private static volatile boolean emulatorBoot;
	private String serialNumber;

	/**
	 * Initiate LogThread with serial number
	 * 
	 * @param serialNumber
	 */
	public LogThread(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * find the value is emulatorBoot
	 * 
	 * @return the emulatorBoot
	 */
	public static boolean isEmulatorBoot() {
		return emulatorBoot;
	}

	/**
	 * @param emulatorBoot
	 *            the emulatorBoot to set
	 */
	public static void setEmulatorBoot(boolean emulatorBoot) {
		LogThread.emulatorBoot = emulatorBoot;
	}

	public void run() {

		try {
			Thread.sleep(8000);
		} catch (InterruptedException ex) {
		}

		Process pr = null;
		try {
			pr = rt.exec(Globals.strAdb_path + " -s " + serialNumber + " logcat");

			InputStream in = pr.getInputStream();

			int c;
			String str = "";

			while ((c = in.read()) != -1) {
				if (c == '\n') {
					if (str.trim().contains("com.android.internal.os.RuntimeInit")) {
						emulatorBoot = true;
						break;
					}
					if (str.trim().equalsIgnoreCase("BootReceiver onReceive")
							|| str.trim().equalsIgnoreCase("BOOT_COMPLETED")
							|| str.trim().contains("Boot is finished")) {
						emulatorBoot = true;
						break;
					}
					str = "";
				}
				// Each ':' drops the text so far, so only the part after a line's last colon is
				// compared; e.g. "I/Tag( 42): BOOT_COMPLETED" leaves " BOOT_COMPLETED", which
				// matches after trim.
				if (c == ':') {
					str = "";
					continue;
				}
				str += ((char) c);
			}
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// logcat runs until it is stopped; destroying it also closes its streams.
			if (pr != null) {
				pr.destroy();
			}
		}

	}

}
