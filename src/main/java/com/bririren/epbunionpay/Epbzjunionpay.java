/*
 * Drives card payments, same-day voids, refunds and receipt reprints through a native payment
 * library loaded with JNA. Each public entry point checks the vendor code, and for pay, cancel and
 * refund also the amount, then passes a transaction-type code to zjUmsTraditionalPay. That method
 * builds a '|'-separated request, calls umsTraditionalPay, reads the reply from a native buffer
 * and parses it with getResponseData. Results come back as a map keyed by the RESPONSE_*,
 * PROPERTY_PAY_ACCOUNT_ID and PAYLOG constants. The remark a payment stores (DATE, REFER, VOUNO,
 * TERMID) is what refund and reprint later parse from oldRemark, and each successful reply prints
 * the text file beside the DLL to a serial port.
 */
package com.bririren.epbunionpay;

import com.bririren.epbunionpay.bean.ZjUnionRequestData;
import com.bririren.epbunionpay.bean.ZjUnionResponseData;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosPayApiLog;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Only getRequestData is an instance method; zjUmsTraditionalPay creates a throwaway instance to
 * call it, and every other member is static.
 */
public class Epbzjunionpay {

    /**
     * refund uses YYYYMMDDDATEFORMAT and DATETIMEFORMAT to choose between cancel and refund: the
     * remark date is parsed with the full date-time pattern and reformatted to yyyyMMdd, so only
     * the calendar day is compared with today.
     */
    public static final SimpleDateFormat YYYYMMDDDATEFORMAT = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat YYYYFORMAT = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Keys of the map each public method returns. RESPONSE_CODE holds the terminal's code or a
     * local one such as "xa" or "failed". RESPONSE_MSG holds a text, and RESPONSE_DATA holds the
     * remark built for a parsed pay reply.
     */
    public static final String RESPONSE_CODE = "resCode";
    /**
     * "00" is the only code treated as success; it gates full parsing of the reply, receipt
     * printing and the success letters in the log entry.
     */
    public static final String RESPONSE_SUCCESS = "00";
    public static final String RESPONSE_MSG = "resMsg";
    public static final String RESPONSE_DATA = "resData";

    /**
     * Receives field 9 of the reply through getAccountID, which is filled only when the reply code
     * is "00".
     */
    public static final String PROPERTY_PAY_ACCOUNT_ID = "payAccountId";
    public static final String RESPONSE_QUERY_BEAN = "responseQuery";
    /**
     * Maps to a List of PosPayApiLog that holds at most one entry per call.
     */
    public static final String PAYLOG = "log";

    /**
     * The only vendor code the public methods accept; any other returns "xa" with no log entry.
     */
    public static final Character ZJUNIONPAY = 'H';
    public static final String FILEKEY_ZJUNION = "ZJUNION";

    private static final Log LOG = LogFactory.getLog(Epbzjunionpay.class);
    private static final Character SPACE = ' ';
    private static final String EMPTY = "";
    private static final String COMMA = ",";
    private static final String SEPARATOR = "|";
    /**
     * String.split takes a regex, and a bare "|" there would be an alternation of empty patterns,
     * so the pipe is escaped; SEPARATOR stays unescaped for joining the request.
     */
    private static final String SEPARATOR_SPLIT = "\\|";
    private static final Character CHARACTER_ZERO = '0';
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * APPTYPE_BANKCARD is the first argument of umsTraditionalPay and one TRANSTYPE_* is the
     * second. The TRANSTYPE value also picks the log type letter and decides whether a remark or a
     * log entry is produced.
     */
    private static final String APPTYPE_BANKCARD = "01";
    private static final String TRANSTYPE_PAY = "01";
    private static final String TRANSTYPE_CANCELPAY = "02";
    private static final String TRANSTYPE_CARD_REPRINT = "03";
    private static final String TRANSTYPE_REFUND = "06";
    /**
     * Used both to decode reply bytes in getResponseData and to turn the fallback string back into
     * bytes in zjUmsTraditionalPay, so the two paths share one code page.
     */
    private static final String CHARSET = "GBK";

    /**
     * Passed to CFunction.createPosPayApiLog in the validation and parse-failure log entries.
     */
    private static final String ZJUNION = "ZjUnion";

    /**
     * Always two decimal places with no grouping: 12.5 gives "12.50", 1234 gives "1234.00" and the
     * reprint's ZERO gives "0.00".
     */
    private static final DecimalFormat moneyFormat = new DecimalFormat("##0.00");

    public Epbzjunionpay() {
    }

    /**
     * Checks the vendor and then the amount; if both pass, it sends type "01" with empty voucher,
     * date and reference fields. A zero, negative or null amount returns "xx" with a PAYLOG entry
     * typed 'A' with status 'C'; a wrong vendor returns "xa" without one.
     */
    public static Map<String, Object> payMoney(String orgId, String locId, String shopId,
            Character payVendor, String posNo, String docId, BigDecimal payMoney, String qrCode, String userId) {
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
        Map<String, Object> returnMapping = new HashMap<String, Object>();

        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }

        if (payMoney == null || payMoney.compareTo(ZERO) <= 0) {
            String errMsg = "Invalid pay amount";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xx");
            returnMapping.put(RESPONSE_MSG, errMsg);
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 'A', 'C', payMoney, "xx", errMsg, "", "", ZJUNION, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }

        return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_PAY, payMoney, "", "", "", userId);
    }

    /**
     * Chooses between voiding and refunding from the remark a successful payment stored, laid out
     * as DATE=...,REFER=...,VOUNO=...,TERMID=... by zjUmsTraditionalPay. Each value runs from just
     * after its key to the next comma, so each of the three keys read here needs a comma after its
     * value, which that layout gives because TERMID comes last.
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId,
            String oriDocId, BigDecimal refundAmount, String oldRemark, String userId) {
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--oldRemark:\n" + oldRemark, true);
        // The offset 5 skips the length of "DATE="; the next comma after it ends the value.
        int start = oldRemark.indexOf("DATE=");
        int end = oldRemark.indexOf(COMMA, start);
        String oldDate = oldRemark.substring(start + 5, end);

        // "REFER=" and "VOUNO=" are both six characters long, hence the offset of 6 for each.
        start = oldRemark.indexOf("REFER=");
        end = oldRemark.indexOf(COMMA, start);
        String oldReference = oldRemark.substring(start + 6, end);

        start = oldRemark.indexOf("VOUNO=");
        end = oldRemark.indexOf(COMMA, start);
        String voucherNo = oldRemark.substring(start + 6, end);

        boolean cancel;
        try {
            // A sale dated today by BusinessUtility.today is voided through cancel with its
            // voucher number. A sale from any other day, or one whose date does not parse, goes to
            // the refund overload with the original date and reference.
            String saleDayStr = YYYYMMDDDATEFORMAT.format(DATETIMEFORMAT.parse(oldDate));
            Date today = BusinessUtility.today();
            String todayStr = YYYYMMDDDATEFORMAT.format(today);

            cancel = saleDayStr.equals(todayStr);
        } catch (Throwable ex) {
            cancel = false;
        }

        if (cancel) {
            return cancel(orgId, locId, shopId, payVendor, posNo, docId, oriDocId, refundAmount, voucherNo, userId);
        } else {
            // This call binds to the other refund overload because a BigDecimal sits in the
            // seventh argument, where this method takes the String oriDocId.
            return refund(orgId, locId, shopId, payVendor, posNo, docId, refundAmount, oldDate, oldReference, userId);
        }
    }

    /**
     * Voids a transaction by its original voucher number, sending type "02" with the voucher in
     * request field 2. An invalid amount returns "x1" with a log entry typed 'E'.
     */
    public static Map<String, Object> cancel(String orgId, String locId, String shopId,
            Character payVendor, String posNo, String docId, String oriDocId, BigDecimal cancelMoney, String oriVoucherNo, String userId) {
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--cancel doc ID:" + docId + "," + cancelMoney + "," + oriVoucherNo, true);
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();

        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        if (cancelMoney == null || cancelMoney.compareTo(ZERO) <= 0) {
            String errMsg = "Invalid cancel amount ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "x1");
            returnMapping.put(RESPONSE_MSG, errMsg);
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 'E', 'C', cancelMoney, "x1", errMsg, "", "", ZJUNION, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_CANCELPAY, cancelMoney, oriVoucherNo, "", "", userId);
    }

    /**
     * Refunds with type "06", sending the original reference number and date in request fields 3
     * and 4. An invalid amount returns "x2" with a log entry typed 'B'.
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId,
            Character payVendor, String posNo, String docId, BigDecimal refundMoney, String oldDate, String oldReference, String userId) {
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--refund doc ID:" + docId + "," + refundMoney + "," + oldDate + "," + oldReference, true);
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();

        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        if (refundMoney == null || refundMoney.compareTo(ZERO) <= 0) {
            String errMsg = "Invalid refund amount ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "x2");
            returnMapping.put(RESPONSE_MSG, errMsg);
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 'B', 'C', refundMoney, "x2", errMsg, "", "", ZJUNION, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_REFUND, refundMoney, "", oldDate, oldReference, userId);
    }

    /**
     * Reprints the receipt for the voucher number parsed from oldRemark, sending type "03" with
     * amount ZERO. No amount check is made and no path adds a PAYLOG entry; the remark is parsed
     * before the vendor check.
     */
    public static Map<String, Object> reprint(String orgId, String locId, String shopId,
            Character payVendor, String posNo, String docId, String oldRemark, String userId) {
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--oldRemark:\n" + oldRemark, true);
        int start = oldRemark.indexOf("VOUNO=");
        int end = oldRemark.indexOf(COMMA, start);
        String voucherNo = oldRemark.substring(start + 6, end);
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--reprint doc ID:" + docId + "," + voucherNo, true);
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_CARD_REPRINT, ZERO, voucherNo, "", "", userId);
    }

    ///////////////////////////////////////////////////////////////////////////
    private static Map<String, Object> zjUmsTraditionalPay(String orgId, String locId, String shopId,
            Character payVendor, String posNo, String docId, String transType,
            BigDecimal transMoney, String oriVoucherNo, String oldDate, String oldReference, String userId) {
        // Shared core of all four operations: it builds the request, calls the DLL, parses the
        // reply, prints on success and assembles the result map. Any Throwable, including a
        // failure to load the library, returns "failed" with the exception message and no PAYLOG.
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        try {
            List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();

            // Only amount, operator, voucher, date and reference are filled. Pay passes empty
            // strings for the last three, cancel and reprint fill the voucher, and refund fills
            // date and reference.
            ZjUnionRequestData requestData = new ZjUnionRequestData();
            requestData.setOperid(userId);
            requestData.setTransAmount(transMoney);
            requestData.setVoucherNo(oriVoucherNo);
            requestData.setTransDate(oldDate);
            requestData.setReferenceNo(oldReference);

            // For a 12.5 payment the request begins "12.50||||", for the amount then the empty
            // voucher, reference and date, and the operator id is the sixth field.
            String requestDataString = new Epbzjunionpay().getRequestData(requestData);
            LOG.debug("----start x----");
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--requestData:\n" + requestDataString, true);
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--requestData length:\n" + requestDataString.length(), true);

            byte[] responseByteArray;
            String response;
            // The native call writes its reply into this block, and every read of it must come
            // before the free further down.
            Pointer p = new Memory(2048); // 2048，分配一段内存

            LOG.debug("----call umsTraditionalPay----");
            // returnCode is only logged; success is judged from the first field of the reply, not
            // from this value.
            int returnCode = EpbzjunionpayApi.Clibrary.INSTANCE.umsTraditionalPay(APPTYPE_BANKCARD, transType, requestDataString, p);

            LOG.debug("----end call umsTraditionalPay----" + returnCode);
            try {
                //each chinese character has 2 bytes, english and number is 1
                responseByteArray = p.getByteArray(0, 274); //only read the first 274 bytes
                
                // getString stops at the first zero byte; this string goes only to the file log
                // and the PosPayApiLog entry, while parsing uses the byte array.
                response = p.getString(0);
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "reponse:\n" + response, true);

            } catch (Throwable ex) {
                // Fallback when the fixed-length read throws: the zero-terminated string is
                // encoded back to GBK bytes, so parsing then sees only the bytes up to the
                // terminator.
                response = p.getString(0);
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "reponse:\n" + response, true);
                
                responseByteArray = response.getBytes(CHARSET); //VERY IMPORTANT: SAME CODE PAGE WITH YOUR POS MACHINE
            }

            try {
                // Frees the native block and sets the Pointer's address to 0, so the object no
                // longer refers to the freed memory. A failure here is only logged and the
                // transaction goes on.
                long peer = Pointer.nativeValue(p);
                Native.free(peer);
                Pointer.nativeValue(p, 0L);
            } catch (Throwable ex) {
                //just log
                CLog.fLogToFile("zjUmsTraditionlpay:" + ex.getMessage());
            }
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "length:\n" + responseByteArray.length, true);

            // Null comes back only when no bytes or no fields arrived. A reply whose parsing threw
            // still yields an object, possibly with no fields set, and flows on below.
            ZjUnionResponseData responseData = getResponseData(responseByteArray);
            if (responseData == null) {
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "unhandle exception", true);
                returnMapping.put(RESPONSE_CODE, "xy1");
                returnMapping.put(RESPONSE_MSG, "unhandle exception");

                if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
                    // Log type letter: 'A' for pay, 'E' for cancel and 'B' for refund. The 'C'
                    // fallback is not reached here, because reprint is excluded above.
                    PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId,
                            TRANSTYPE_PAY.equals(transType) ? 'A' : TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : TRANSTYPE_REFUND.equals(transType) ? 'B' : 'C',
                            'C', transMoney, requestDataString, "xy1", "unhandle exception", "",
                            ZJUNION, userId);

                    logList.add(posPayApiLog);
                    returnMapping.put(PAYLOG, logList);
                }

                return returnMapping;
            }

            String respCode = responseData.getRespCode();
            String respMsg = responseData.getRespMsg();

            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "RespCode:\n" + respCode, true);

            // A code "00" with message "OK" gives RESPONSE_MSG "00;OK". For a code other than
            // "00", the account id stored here is null because only code and message were parsed.
            returnMapping.put(RESPONSE_CODE, respCode);
            returnMapping.put(RESPONSE_MSG, respCode + ";" + respMsg);
            returnMapping.put(PROPERTY_PAY_ACCOUNT_ID, responseData.getAccountID());

            String remark = EMPTY;
            //print out
            if (RESPONSE_SUCCESS.equals(respCode) && (TRANSTYPE_PAY.equals(transType) || TRANSTYPE_CANCELPAY.equals(transType)
                    || TRANSTYPE_REFUND.equals(transType) || TRANSTYPE_CARD_REPRINT.equals(transType))) {
                doPrintBankTransaction("COM4");
            }
            
            // refund and reprint later split this remark on their KEY= prefixes and commas. It is
            // built for any parsed pay reply, whether it succeeded or not.
            if (TRANSTYPE_PAY.equals(transType)) {
                remark = "DATE=" + responseData.getTransDateTime() + COMMA
                        + "REFER=" + responseData.getReferenceNo() + COMMA
                        + "VOUNO=" + responseData.getVoucherNo() + COMMA
                        + "TERMID=" + responseData.getTerminalID();
                
                returnMapping.put(RESPONSE_DATA, remark);
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "pay:" + returnMapping.get(RESPONSE_DATA), true);
            }

            if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
                PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId,
                        TRANSTYPE_PAY.equals(transType) ? 'A' : TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : TRANSTYPE_REFUND.equals(transType) ? 'B' : 'C',
                        TRANSTYPE_PAY.equals(transType)&& RESPONSE_SUCCESS.equals(respCode) ? 'A' : TRANSTYPE_REFUND.equals(transType)&& RESPONSE_SUCCESS.equals(respCode) ? 'B' : 'C',
                        transMoney, requestDataString, respCode, respMsg, response, remark, userId);
                logList.add(posPayApiLog);
                returnMapping.put(PAYLOG, logList);
            }

            return returnMapping;
        } catch (Throwable throwable) {
            // No PAYLOG entry is added here, so callers get no log entry when this method throws.
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "unhandle exception:" + throwable.getMessage(), true);
            returnMapping.put(RESPONSE_CODE, "failed");
            returnMapping.put(RESPONSE_MSG, "unhandle exception:" + throwable.getMessage());

            return returnMapping;
        }
    }

    /**
     * Joins ten fields with '|' in the order listed below. Null amounts become empty fields, and
     * the other getters are concatenated as returned.
     */
    private String getRequestData(ZjUnionRequestData requestData) {
        //1.交易金额|2.原凭证号|3.原交易参考号|4、原交易日期|5、去碰撞码|6、收银员|
        //7、操作流水号|8、授权码|9、优惠金额|10、交换区
        return (requestData.getTransAmount() == null ? EMPTY : moneyFormat.format(requestData.getTransAmount())) //1
                + SEPARATOR
                + requestData.getVoucherNo() //2
                + SEPARATOR
                + requestData.getReferenceNo() //3
                + SEPARATOR
                + requestData.getTransDate()//4
                + SEPARATOR
                + requestData.getPayQrCode() //5
                + SEPARATOR
                + requestData.getOperid() //6
                + SEPARATOR
                + requestData.getTraceNo() //7
                + SEPARATOR
                + requestData.getAuthCode()//8
                + SEPARATOR
                + (requestData.getDiscAmount() == null ? EMPTY : moneyFormat.format(requestData.getDiscAmount())) //9 
                + SEPARATOR
                + requestData.getRemark();//10
    }

    /**
     * Splits the GBK-decoded reply on '|' into the twenty fields listed below. Fields missing from
     * the reply, and non-numeric amounts, are stored as null. null is returned only for an empty
     * array or an empty split.
     */
    private static ZjUnionResponseData getResponseData(byte[] responseByteArray) {
        ZjUnionResponseData responseData = new ZjUnionResponseData();
        try {
            if (responseByteArray == null || responseByteArray.length == 0) {
                return null;
            }
            String responseValue = new String(responseByteArray, CHARSET);

            // A reply "00|OK" splits into two entries. The padding below stretches the array to
            // twenty, leaving fields 3 to 20 null, and the null checks on the amounts keep those
            // null rather than throwing.
            String[] responseValueArray = responseValue.split(SEPARATOR_SPLIT);

            if (responseValueArray == null || responseValueArray.length == 0) {
                return null;
            }
            // Fields that the reply leaves out, empty trailing ones among them, are read as null.
            responseValueArray = Arrays.copyOf(responseValueArray, Math.max(responseValueArray.length, 20));
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, responseByteArray.length + "", true);
            //1、返回码|2、返回消息|3、交易类型|4、交易金额|5、折扣金额|6、凭证号|7、商户号|8、终端号|
            //9、卡号|10、交易参考号|11、交易日期|12、清算日期|13、卡片余额|14、操作员|15、交易流水号|16、银行编号
            //17、收款账号|18、交易渠道|19、授权码|20、交换区
            String respCode = responseValueArray[0]; // 1
            String respMsg = responseValueArray[1]; // 2
            // Only a "00" reply is mapped in full; any other code keeps just code and message.
            if (RESPONSE_SUCCESS.equals(respCode)) {
                String transType = responseValueArray[2]; // 3
                BigDecimal transAmount;
                BigDecimal cutAmount;
                try {
                    // An empty or null amount is stored as null before BigDecimal parsing is
                    // tried; "12.50" becomes 12.50 with scale 2.
                    transAmount = responseValueArray[3] == null || responseValueArray[3].length() == 0 ? null : new BigDecimal(responseValueArray[3]); // 4
                } catch (Throwable ex) { //a non-numeric amount is treated as absent
                    transAmount = null;
                }
                try {
                    cutAmount = responseValueArray[4] == null || responseValueArray[4].length() == 0 ? null : new BigDecimal(responseValueArray[4]); //5 
                } catch (Throwable ex) { //a non-numeric amount is treated as absent
                    cutAmount = null;
                }
                String voucherNo = responseValueArray[5]; //6
                String merchantID = responseValueArray[6];// 7
                String terminalID = responseValueArray[7]; //8
                String accountID = responseValueArray[8]; // 9
                String referenceNo = responseValueArray[9];//10
                String transDateTime = responseValueArray[10];// 11
                String clearDate = responseValueArray[11];// 12 
                BigDecimal cardBalance;
                try {
                    cardBalance = responseValueArray[12] == null || responseValueArray[12].length() == 0 ? null : new BigDecimal(responseValueArray[12]);// 13
                } catch (Throwable ex) { //a non-numeric balance is treated as absent
                    cardBalance = null;
                }
                String operid = responseValueArray[13];// 14
                String traceNo = responseValueArray[14];// 15
                String bankNo = responseValueArray[15];//16
                String receiveAccountNo = responseValueArray[16];//17
                String transChannel = responseValueArray[17];// 18
                String authCode = responseValueArray[18];// 19
                String remark = responseValueArray[19];// 20

                responseData.setRespCode(respCode);
                responseData.setRespMsg(respMsg);
                responseData.setTransType(transType);
                responseData.setTransAmount(transAmount);
                responseData.setCutAmount(cutAmount);
                responseData.setVoucherNo(voucherNo);
                responseData.setMerchantID(merchantID);
                responseData.setTerminalID(terminalID);
                responseData.setAccountID(accountID);
                responseData.setReferenceNo(referenceNo);
                responseData.setTransDateTime(transDateTime);
                responseData.setClearDate(clearDate);
                responseData.setCardBalance(cardBalance);
                responseData.setOperid(operid);
                responseData.setTraceNo(traceNo);
                responseData.setBankNo(bankNo);
                responseData.setReceiveAccountNo(receiveAccountNo);
                responseData.setTransChannel(transChannel);
                responseData.setAuthCode(authCode);
                responseData.setRemark(remark);
            } else {
                responseData.setRespCode(respCode);
                responseData.setRespMsg(respMsg);
            }
        } catch (Throwable ex) {
            // Any other failure is only logged, and the partly filled object is still returned
            // rather than null.
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "unhandle exception:" + ex.toString(), true);
        }
        return responseData;
    }

    /**
     *
     * @param printPort port name, e.g. COM4
     */
    private static void doPrintBankTransaction(String printPort) {
        // Copies the receipt text file to the port, opened as a file such as "COM4", one line at a
        // time. Blank lines become one line feed, and a line containing "CUTPAPER" becomes six
        // line feeds plus the bytes GeneralCLog.getSplitString builds from "27,105". Other lines
        // go through setStringAlignment and end with a line feed. The method never throws; if the
        // port fails to open, the failure is logged and it returns.
        FileOutputStream ioPrint = null;
        BufferedReader bufferedReader = null;
        try {
            try {
                ioPrint = new FileOutputStream(printPort);
            } catch (Throwable ex) {
                LOG.debug("Init print port failed-0:" + ex);
                ioPrint = null;
            }
            if (ioPrint == null) {
                LOG.debug("Init print port failed-1:" + printPort);
                return;
            }
            byte[] CTL_LF = {0x0A}; //line feed
            // The text file is read from the DLL's folder, and the replace changes the path only
            // when it contains that exact DLL file name.
            String printPath = EpbzjunionpayApi.ZJUNIONPAYPOS_PATH.replace("umsDevTool_sp30.dll", "print.txt");
            File txtFile = new File(printPath);
            bufferedReader = new BufferedReader(new FileReader(txtFile));
            String lineString;
            boolean isPrint = false;
            while ((lineString = bufferedReader.readLine()) != null) {
                lineString = lineString.replaceAll("\r\n", "").replaceAll("\n", "");

                if (lineString == null || lineString.equals("")) {
                    ioPrint.write(CTL_LF);
                    continue;
                }
                if (lineString.contains("CUTPAPER")) {
                    String cutPaper = GeneralCLog.getSplitString("27,105");
                    ioPrint.write(CTL_LF);
                    ioPrint.write(CTL_LF);
                    ioPrint.write(CTL_LF);
                    ioPrint.write(CTL_LF);
                    ioPrint.write(CTL_LF);
                    ioPrint.write(CTL_LF);
                    ioPrint.write(cutPaper.getBytes());
                    continue;
                }
                String output = GeneralCLog.setStringAlignment(lineString, "", 0, "N", "Y");
                ioPrint.write(output.getBytes());
                ioPrint.write(CTL_LF);
                isPrint = true;
            }
            // isPrint is set by any text line, so a final feed and cut follow whenever at least
            // one text line was printed, even after an earlier CUTPAPER marker. A file of only
            // blank lines gets line feeds and no cut.
            if (isPrint) {
                String cutPaper = GeneralCLog.getSplitString("27,105");
                ioPrint.write(CTL_LF);
                ioPrint.write(CTL_LF);
                ioPrint.write(CTL_LF);
                ioPrint.write(CTL_LF);
                ioPrint.write(CTL_LF);
                ioPrint.write(CTL_LF);
                ioPrint.write(cutPaper.getBytes());
            }
        } catch (Throwable ex) {
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Init print port failed2-" + ex);
        } finally {
            // The reader is created only after the port has opened, so closing it inside this
            // check covers every case; the port is flushed before it is closed.
            if (ioPrint != null) {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    ioPrint.flush();
                    ioPrint.close();
                } catch (Throwable ex) {
                    GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Init print port failed3-" + ex);
                }
            }
        }
    }

    /**
     * Runs one cancel against the DLL with fixed sample arguments and discards the returned map.
     */
    public static void main(String[] args) {
        try {
            cancel("01", "01", "shop001", ZJUNIONPAY, "pos001", "201712250001","201712250001", new BigDecimal(0.01), "006793", "123");
        } catch (Throwable ex) {
            System.out.println(ex);
        }
    }
}
