/*
 * Builds the log entries that the pay calls hand back. Its one static factory copies each of its
 * fourteen arguments into the matching field of a new PosPayApiLog and returns it. It makes no
 * checks, so a null argument stays null in the entry.
 */
package com.bririren.epbunionpay;

import com.bririren.pst.entity.PosPayApiLog;

import java.math.BigDecimal;

public class CFunction {

    /**
     * Fills a pay-API log entry; the POS program stores the entries that come back under PAYLOG.
     */
    public static PosPayApiLog createPosPayApiLog(String orgId, String locId, String shopId,
            Character payVendor, String docId, Character action, Character status, BigDecimal amount,
            String request, String responseCode, String responseMessage, String response, String remark, String userId) {
        // Each call creates a new entry, so no two results share an object and a caller may change
        // or keep one freely.
        PosPayApiLog posPayApiLog = new PosPayApiLog();
        posPayApiLog.setOrgId(orgId);
        posPayApiLog.setLocId(locId);
        posPayApiLog.setShopId(shopId);
        posPayApiLog.setPayVendor(payVendor);
        posPayApiLog.setDocId(docId);
        // Action and status are one-letter codes, and the tests tell them apart: a paid sale is
        // logged as 'A','A' and a void as 'E','C'.
        posPayApiLog.setAction(action);
        posPayApiLog.setStatus(status);
        posPayApiLog.setAmount(amount);
        posPayApiLog.setRequest(request);
        posPayApiLog.setResponseCode(responseCode);
        posPayApiLog.setResponseMessage(responseMessage);
        posPayApiLog.setResponse(response);
        posPayApiLog.setRemark(remark);
        posPayApiLog.setUserId(userId);
        return posPayApiLog;
    }
}
