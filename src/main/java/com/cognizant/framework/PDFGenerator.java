package com.cognizant.framework;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class generates a report in PDF format
 * 
 */

public class PDFGenerator {

	/**
	 * This method handles the generation of the PDF file from the HTML file
	 * 
	 * @param htmlFilePath
	 *            The path of the HTML file to be converted
	 * @param pdfFilePath
	 *            The path of the PDF file to be generated
	 */

	public static void createPDF(String htmlFilePath, String pdfFilePath) {
		// The HTML report is passed to the converter as a file URL rather than as a plain path.
		File file = new File(htmlFilePath);
		URL url = null;
		try {
			url = file.toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		String utilityURL = "";
		// Everything before the first "Results" is taken as the root folder, so
		// "C:/run/Results/r.pdf" gives the converter "C:/run/Utilities/PDFJAF/PDFJAF.exe".
		String[] utilityPath = pdfFilePath.split("Results");
		if (Utility.getSystemType().contains("Mac")) {
			utilityURL = utilityPath[0]
					+ "Utilities/PDFJAF/PDFJAF.i368";
			// The converter has to be executable before it is run
			Globals.CmdExecOut("chmod +x " + utilityURL);
		} else {

			utilityURL = utilityPath[0]
					+ "Utilities/PDFJAF/PDFJAF.exe";
		}

		// The command is: converter, then the source URL, then the target PDF path, each one
		// argument, so spaces stay inside it.
		String[] commandForPDFGeneration = new String[] { utilityURL, String.valueOf(url), pdfFilePath };
		try {
			Runtime rt = Runtime.getRuntime();
			rt.exec(commandForPDFGeneration);
			File f = new File(pdfFilePath);
			// Waits until the converter has written the PDF.
			while (!f.exists()) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
