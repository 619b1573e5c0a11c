/*
 * Keeps a map from device serial to IP address in DeviceConfig.properties in the working
 * directory. Both the read and the write call isFileExist first, which creates an empty file if
 * none is there. The write loads the whole file, changes one key and stores the whole file back.
 */
package com.cognizant.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertyFileHandler {
		

    /**
     * Returns true if the file was already there or was just created, and false when creation
     * throws.
     */
    public static boolean isFileExist() {
        try {
           File f =new  File("DeviceConfig.properties");
            if (f.exists()) {
                return true;
            } else {
                return f.createNewFile();
            }
        } catch (IOException ex) {
            Logger.getLogger(PropertyFileHandler.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
    
    public static String getValueForTheDevices(String deviceSerial)
    {
    	// The result is ignored; if the file could not be made, opening it throws and the method
    	// returns "NULL".
    	isFileExist();
    	Properties props = new Properties();
        InputStream is = null;
        try 
        {
        	File f =new  File("DeviceConfig.properties");
            is = new FileInputStream(f);
            props.load(is);
            // A serial with no entry yields the text "NULL" rather than a null reference.
            String returnValue =props.getProperty(deviceSerial,"NULL");            
            is.close();
            return returnValue;
        } catch (Exception e) {
            // Read errors also give "NULL", so callers cannot tell a missing key from a failed
            // read.
            return "NULL";
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger.getLogger(PropertyFileHandler.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }
    
    public void saveParamChanges(String deviceSerial, String ipAddress) {
        try {
        	
        	isFileExist();
            // Existing entries are loaded first so that storing does not drop other devices.
            FileInputStream in = new FileInputStream("DeviceConfig.properties");
            Properties props = new Properties();
            props.load(in);
            in.close();

            // A serial that is already present has its old address replaced.
            props.setProperty(deviceSerial,ipAddress );
            
            File f = new File("DeviceConfig.properties");
            OutputStream out = new FileOutputStream(f);
            props.store(out, "Saved on :" + new Date());
            out.close();
 
        } catch (Exception e) {
            e.printStackTrace();
        }
    } 
}
