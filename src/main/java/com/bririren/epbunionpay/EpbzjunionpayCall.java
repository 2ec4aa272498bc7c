/*
 * Runs one native payment call on a single worker thread and waits up to 90 seconds for its
 * result. The worker allocates a 512-byte native buffer and passes it to umsTraditionalPay with
 * the card type, transaction type and request string, then returns the buffer. A timeout or any
 * other failure is logged and yields null.
 */
package com.bririren.epbunionpay;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EpbzjunionpayCall {
    public static final String FILEKEY_ZJUNION = "ZJUNION";

    public static Pointer call(String cardType, String transType, String requestDataString) {
        ExecutorService exec = Executors.newFixedThreadPool(1);

        Callable<Pointer> call = new Callable<Pointer>() {
            public Pointer call() throws Exception {
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "----start", true);
                // The native function writes its output into this buffer; its integer return code
                // is only logged, never returned to the caller.
                Pointer p = new Memory(512);
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "----end", true);
                int returnCode = EpbzjunionpayApi.Clibrary.INSTANCE.umsTraditionalPay(cardType, transType, requestDataString, p);
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "----psaI:" + returnCode, true);
                return p;
            }
        };
        Pointer returnP;
        try {
            Future<Pointer> future = exec.submit(call);
            // wait at most 90 seconds for the native payment call
            returnP = future.get(90000, TimeUnit.MILLISECONDS);
        }catch(TimeoutException toEx){
            // The worker is not cancelled here, so the native call may still finish in the
            // background after null is returned.
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Time out");
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, toEx.getMessage());
            returnP = null;
        }catch (Exception ex) {
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Unhandle exception");
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, ex.getMessage());
            returnP = null;
        }
        // Each call creates its own pool, so shutting it down lets the worker thread end once its
        // task completes.
        exec.shutdown();
        return returnP;
    }
}
