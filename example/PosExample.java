import com.bririren.epbunionpay.Epbzjunionpay;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Plays the POS program's part: pays the amount given on the command line, reprints that sale's
 * receipt, then refunds it from the remark that the pay returned, printing each returned map.
 */
public class PosExample {

    public static void main(String[] args) {
        BigDecimal amount = new BigDecimal(args[0]);
        Character vendor = Epbzjunionpay.ZJUNIONPAY;
        Map<String, Object> pay = Epbzjunionpay.payMoney("01", "01", "shop001", vendor, "pos001", "DOC0001", amount, "", "cashier1");
        System.out.println("pay:     " + pay);
        String remark = (String) pay.get(Epbzjunionpay.RESPONSE_DATA);
        System.out.println("reprint: " + Epbzjunionpay.reprint("01", "01", "shop001", vendor, "pos001", "DOC0001", remark, "cashier1"));
        System.out.println("refund:  " + Epbzjunionpay.refund("01", "01", "shop001", vendor, "pos001", "DOC0002", "DOC0001", amount, remark, "cashier1"));
    }
}
