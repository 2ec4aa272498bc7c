package com.bririren.epbunionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bririren.pst.entity.PosPayApiLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EpbzjunionpayTest {

    private static final Character VENDOR = Epbzjunionpay.ZJUNIONPAY;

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

    @Test
    public void invalidAmountsAreRefusedAndLogged() {
        assertLogged(Epbzjunionpay.payMoney("01", "01", "shop", VENDOR, "pos", "doc", null, "", "u"), "xx", 'A', 'C');
        assertLogged(Epbzjunionpay.payMoney("01", "01", "shop", VENDOR, "pos", "doc", BigDecimal.ZERO, "", "u"), "xx", 'A', 'C');
        assertLogged(Epbzjunionpay.cancel("01", "01", "shop", VENDOR, "pos", "doc", "ori", new BigDecimal("-1"), "000001", "u"), "x1", 'E', 'C');
        assertLogged(Epbzjunionpay.refund("01", "01", "shop", VENDOR, "pos", "doc", null, "2026-01-01 10:00:00", "000000000001", "u"), "x2", 'B', 'C');
    }
}
