/*
 * Lists the files directly under the user's .android/avd folder and returns the names of the plain
 * files, with ".ini" removed, while echoing each path to standard output. listPath reads one level
 * only; the static indentLevel only sets how far each printed line is indented and is restored
 * before returning.
 */
package com.cognizant.framework;

import java.io.File;
import java.util.ArrayList;

public class AndroidInfo {

    private static int indentLevel = -1;

    // Lists the AVD names found in the user's .android/avd folder
    public ArrayList getAvdInfo() {

        File fileAvdLoc = new File(System.getProperty("user.home") + "/.android/avd");

        ArrayList<String> avdNames = listPath(fileAvdLoc);
        System.out.println(fileAvdLoc.toString());
        return avdNames;
    }

    public ArrayList listPath(File path) {
        ArrayList<String> avdNames = new ArrayList<String>();
        int avdCount = 0;
        indentLevel++;
        // listFiles returns null when the folder is missing, which lists no AVD.
        File[] files = path.listFiles();
        if (files == null) {
            files = new File[0];
        }
        System.out.println(path);
        System.out.println(files.length);
        for (int i = 0, n = files.length; i < n; i++) {
            for (int indent = 0; indent < indentLevel; indent++) {
                System.out.print("  ");
            }
            System.out.println(files[i].toString());
            if (!files[i].isDirectory()) {
                // avdCount is the next free slot, so names keep the order listFiles gave; e.g.
                // "Pixel.ini" is stored as "Pixel".
                avdNames.add(avdCount++, files[i].getName().replace(".ini", ""));
            }
        }
        indentLevel--;
        return avdNames;

    }
}
