package com.bririren.epbunionpay;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralCLog {

    /**
     * Writes a time-stamped line to the log file named after the key, in the working directory:
     * appended to it when append is true, in place of its contents otherwise. A failure to write
     * is ignored, so that logging never stops a payment.
     */
    public static void fLogToFile(String fileKey, String text, boolean append) {
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        try (Writer writer = new FileWriter(fileKey + ".log", append)) {
            writer.write(stamp + " " + text + System.lineSeparator());
        } catch (IOException ex) {
            // logging is best effort
        }
    }

    public static void fLogToFile(String fileKey, String text) {
        fLogToFile(fileKey, text, true);
    }

    /**
     * Gives the characters whose decimal codes are listed with commas, e.g. "27,105" is ESC i.
     */
    public static String getSplitString(String codes) {
        StringBuilder chars = new StringBuilder();
        for (String code : codes.split(",")) {
            chars.append((char) Integer.parseInt(code.trim()));
        }
        return chars.toString();
    }

    /**
     * Fits text to width: cut when it is longer and cut is "Y", padded with the first character of
     * fill (a space when fill is empty) when it is shorter, on the left when rightAlign is "Y". A
     * width of 0 or less leaves the text as it is.
     */
    public static String setStringAlignment(String text, String fill, int width, String rightAlign, String cut) {
        if (width <= 0) {
            return text;
        }
        if (text.length() >= width) {
            return "Y".equals(cut) ? text.substring(0, width) : text;
        }
        char pad = fill == null || fill.isEmpty() ? ' ' : fill.charAt(0);
        StringBuilder padding = new StringBuilder();
        while (padding.length() < width - text.length()) {
            padding.append(pad);
        }
        return "Y".equals(rightAlign) ? padding + text : text + padding;
    }
}
