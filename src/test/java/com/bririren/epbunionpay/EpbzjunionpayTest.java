/*
 * Runs the pay, void, refund and reprint calls of Epbzjunionpay end to end and checks the map each
 * returns. The checks cover the response code and, through the helpers, that exactly one log entry
 * comes back with the expected action and status letters. Other tests call the private reply
 * parser by reflection, call EpbzjunionpayCall directly, and compare what a sale writes to the
 * file COM4 with print.txt next to the terminal path.
 */
package com.bririren.epbunionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririren.epbunionpay.bean.ZjUnionResponseData;
import com.bririren.pst.entity.PosPayApiLog;

import com.sun.jna.Pointer;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EpbzjunionpayTest {

    private static final Character VENDOR = Epbzjunionpay.ZJUNIONPAY;

    /**
     * This casts the PAYLOG entry to a list and requires exactly one element. A missing PAYLOG
     * throws NullPointerException at size(), so use it only where a log is expected.
     */
    @SuppressWarnings("unchecked")
    private static PosPayApiLog onlyLog(Map<String, Object> result) {
        List<PosPayApiLog> logs = (List<PosPayApiLog>) result.get(Epbzjunionpay.PAYLOG);
        assertEquals(1, logs.size());
        return logs.get(0);
    }

    private static void assertLogged(Map<String, Object> result, String code, char action, char status) {
        assertEquals(code, result.get(Epbzjunionpay.RESPONSE_CODE));
        PosPayApiLog log = onlyLog(result);
        assertEquals(Character.valueOf(action), log.getAction());
        assertEquals(Character.valueOf(status), log.getStatus());
    }

    /**
     * Any vendor but ZJUNIONPAY must get code xa and no PAYLOG, for the pay, the void and the
     * refund alike.
     */
    @Test
    public void wrongVendorIsRefusedWithoutLog() {
        for (Map<String, Object> result : Arrays.asList(
                Epbzjunionpay.payMoney("01", "01", "shop", 'W', "pos", "doc", BigDecimal.ONE, "", "u"),
                Epbzjunionpay.cancel("01", "01", "shop", 'W', "pos", "doc", "ori", BigDecimal.ONE, "000001", "u"),
                Epbzjunionpay.refund("01", "01", "shop", 'W', "pos", "doc", BigDecimal.ONE, "2026-01-01 10:00:00", "000000000001", "u"))) {
            assertEquals("xa", result.get(Epbzjunionpay.RESPONSE_CODE));
            assertNull(result.get(Epbzjunionpay.PAYLOG));
        }
    }

    /**
     * A null, zero or negative amount is refused with a code for each call: xx for pay, x1 for
     * void, x2 for refund. The refusal is still logged with status 'C'.
     */
    @Test
    public void invalidAmountsAreRefusedAndLogged() {
        assertLogged(Epbzjunionpay.payMoney("01", "01", "shop", VENDOR, "pos", "doc", null, "", "u"), "xx", 'A', 'C');
        assertLogged(Epbzjunionpay.payMoney("01", "01", "shop", VENDOR, "pos", "doc", BigDecimal.ZERO, "", "u"), "xx", 'A', 'C');
        assertLogged(Epbzjunionpay.cancel("01", "01", "shop", VENDOR, "pos", "doc", "ori", new BigDecimal("-1"), "000001", "u"), "x1", 'E', 'C');
        assertLogged(Epbzjunionpay.refund("01", "01", "shop", VENDOR, "pos", "doc", null, "2026-01-01 10:00:00", "000000000001", "u"), "x2", 'B', 'C');
    }

    private static Map<String, Object> pay(String amount) {
        return Epbzjunionpay.payMoney("01", "01", "shop", VENDOR, "pos", "doc", new BigDecimal(amount), "", "u");
    }

    /**
     * An amount of 12.5 checks the two-decimal request. The remark must hold four comma-separated
     * DATE, REFER, VOUNO and TERMID pairs, and the account id must contain '*'.
     */
    @Test
    public void payReturnsTheRemarkTheCardAndOneLog() {
        Map<String, Object> result = pay("12.5");
        assertLogged(result, "00", 'A', 'A');
        assertTrue(onlyLog(result).getRequest().startsWith("12.50|"));
        assertTrue(((String) result.get(Epbzjunionpay.RESPONSE_DATA)).matches("DATE=[^,]+,REFER=[^,]+,VOUNO=[^,]+,TERMID=.+"));
        assertTrue(((String) result.get(Epbzjunionpay.PROPERTY_PAY_ACCOUNT_ID)).contains("*"));
    }

    /**
     * Reaches the private getResponseData by reflection and passes it the reply as GBK bytes.
     */
    private static ZjUnionResponseData parse(String reply) throws Exception {
        Method getResponseData = Epbzjunionpay.class.getDeclaredMethod("getResponseData", byte[].class);
        getResponseData.setAccessible(true);
        return (ZjUnionResponseData) getResponseData.invoke(null, (Object) reply.getBytes("GBK"));
    }

    @Test
    public void successReplyKeepsItsCodeWithEmptyTrailingFieldsOrANonNumericAmount() throws Exception {
        String fields = "|0.00|000007|898330100000001|00000001|622848******0016|000000000007|2026-12-17 10:00:00|1217|0.00|u|000007|0102|000000000000|01";
        // The first reply ends with empty authCode and remark slots. The second has ABC in the
        // amount slot and filled trailing slots. Both must keep code 00 and voucher 000007.
        for (String reply : Arrays.asList("00|APPROVED|01|1.00" + fields + "||", "00|APPROVED|01|ABC" + fields + "|000007|0")) {
            ZjUnionResponseData data = parse(reply);
            assertEquals("00", data.getRespCode());
            assertEquals("000007", data.getVoucherNo());
        }
    }

    /**
     * A remark taken from a fresh pay carries today's date, so refunding it becomes a void,
     * 'E','C'. A remark with another DATE is refunded as 'B','B'.
     */
    @Test
    public void refundFromRemarkVoidsTodaysSaleAndRefundsAnOlderOne() {
        String remark = (String) pay("3.00").get(Epbzjunionpay.RESPONSE_DATA);
        assertLogged(Epbzjunionpay.refund("01", "01", "shop", VENDOR, "pos", "doc2", "doc", new BigDecimal("3.00"), remark, "u"), "00", 'E', 'C');
        String older = "DATE=2026-01-02 10:00:00,REFER=000000000007,VOUNO=000007,TERMID=00000001";
        assertLogged(Epbzjunionpay.refund("01", "01", "shop", VENDOR, "pos", "doc2", "doc", new BigDecimal("3.00"), older, "u"), "00", 'B', 'B');
    }

    @Test
    public void cancelVoidsByVoucher() {
        assertLogged(Epbzjunionpay.cancel("01", "01", "shop", VENDOR, "pos", "doc", "ori", new BigDecimal("0.01"), "006793", "u"), "00", 'E', 'C');
    }

    @Test
    public void refundByDateAndReference() {
        assertLogged(Epbzjunionpay.refund("01", "01", "shop", VENDOR, "pos", "doc", new BigDecimal("2.00"), "2026-01-02 10:00:00", "000000000007", "u"), "00", 'B', 'B');
    }

    @Test
    public void reprintIsNeverLogged() {
        Map<String, Object> result = Epbzjunionpay.reprint("01", "01", "shop", VENDOR, "pos", "doc", "DATE=x,REFER=y,VOUNO=000007,TERMID=z", "u");
        assertEquals("00", result.get(Epbzjunionpay.RESPONSE_CODE));
        assertNull(result.get(Epbzjunionpay.PAYLOG));
    }

    /**
     * Sends a raw ten-slot request straight to the terminal bridge and expects a reply starting
     * with "00|".
     */
    @Test
    public void callReturnsTheTerminalsReply() {
        Pointer reply = EpbzjunionpayCall.call("01", "01", "1.00|||||u||||");
        assertTrue(reply.getString(0).startsWith("00|"));
    }

    /**
     * COM4 is deleted first, so its absence afterwards shows that the declined void printed
     * nothing. An empty voucher gets code 25 and no RESPONSE_DATA.
     */
    @Test
    public void declinedTransactionIsLoggedAndNotPrinted() {
        File port = new File("COM4");
        port.delete();
        Map<String, Object> result = Epbzjunionpay.cancel("01", "01", "shop", VENDOR, "pos", "doc", "ori", BigDecimal.ONE, "", "u");
        assertLogged(result, "25", 'E', 'C');
        assertEquals("25;NO ORIGINAL VOUCHER", result.get(Epbzjunionpay.RESPONSE_MSG));
        assertNull(result.get(Epbzjunionpay.RESPONSE_DATA));
        assertFalse(port.exists());
    }

    @Test
    public void receiptPrintsEveryLineOfPrintTxtInOrder() throws Exception {
        assertEquals("00", pay("1.00").get(Epbzjunionpay.RESPONSE_CODE));
        List<String> expected = new ArrayList<String>();
        // print.txt sits in the same directory as EpbzjunionpayApi.ZJUNIONPAYPOS_PATH.
        File receipt = new File(new File(EpbzjunionpayApi.ZJUNIONPAYPOS_PATH).getParent(), "print.txt");
        for (String line : Files.readAllLines(receipt.toPath())) {
            // The expected lines leave out empty lines and any line containing CUTPAPER.
            if (!line.isEmpty() && !line.contains("CUTPAPER")) {
                expected.add(line);
            }
        }
        List<String> printed = new ArrayList<String>();
        // This reads COM4 with the default charset, removes every ESC i pair and drops blank
        // lines, then the lines must equal print.txt in order.
        for (String line : new String(Files.readAllBytes(new File("COM4").toPath())).replace("\u001bi", "").split("\n")) {
            if (!line.isEmpty()) {
                printed.add(line);
            }
        }
        assertEquals(expected, printed);
    }
}
