package com.bririren.epbunionpay;

public class CLog {

    /**
     * Appends a time-stamped line to the general log file, general.log in the working directory.
     */
    public static void fLogToFile(String text) {
        GeneralCLog.fLogToFile("general", text, true);
    }
}
