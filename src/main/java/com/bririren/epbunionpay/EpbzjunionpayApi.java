package com.bririren.epbunionpay;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class EpbzjunionpayApi {

    /**
     * The DLL is loaded from this absolute path, and print.txt is read from the same folder. The
     * Java system property zjunionpay.path sets it; the terminal's Windows path is the default.
     */
    public static final String ZJUNIONPAYPOS_PATH = System.getProperty("zjunionpay.path", "D:\\ZJUNION\\umsDevTool_sp30.dll");

    public static interface Clibrary extends Library {

        /**
         * The library is loaded when Clibrary is first used.
         */
        Clibrary INSTANCE = Native.loadLibrary(
                ZJUNIONPAYPOS_PATH,
                Clibrary.class);

        int umsTraditionalPay(String cardType, String transType, String requestData, Pointer p);

    }

}
