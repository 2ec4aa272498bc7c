/*
 * Holds one parsed terminal reply, one field per slot, in the order the slots arrive. Every field
 * starts as null and is filled only through setters. Seven fields have getters: code, message,
 * voucher, terminal, account, reference and date-time. The other thirteen have setters only, so
 * the rest of the code can read back just those seven.
 */
package com.bririren.epbunionpay.bean;

import java.math.BigDecimal;

/**
 * The twenty '|'-separated fields of a terminal reply, as Epbzjunionpay.getResponseData reads them.
 */
public class ZjUnionResponseData {

    /**
     * This is the first slot. "00" is the success code in the tests. A declined void comes back
     * with "25", and its message reads "25;NO ORIGINAL VOUCHER".
     */
    private String respCode;
    private String respMsg;
    private String transType;
    /**
     * This is the fourth slot. In the test, a reply with ABC in this slot still yields respCode 00
     * and voucherNo 000007, so a non-numeric amount here does not lose the other fields.
     */
    private BigDecimal transAmount;
    private BigDecimal cutAmount;
    /**
     * This is the sixth slot. For the test reply "00|APPROVED|01|1.00|0.00|000007|..." it reads
     * 000007, whether the last two slots are empty or filled.
     */
    private String voucherNo;
    private String merchantID;
    private String terminalID;
    /**
     * This is the ninth slot. The tests expect the account id that the pay call returns to contain
     * '*'.
     */
    private String accountID;
    /**
     * This is the tenth slot, the reference that a pay remark carries as REFER and that refund
     * takes with the transaction date.
     */
    private String referenceNo;
    private String transDateTime;
    private String clearDate;
    private BigDecimal cardBalance;
    private String operid;
    private String traceNo;
    private String bankNo;
    private String receiveAccountNo;
    private String transChannel;
    /**
     * The last two slots, authCode and remark, may both be empty. A reply ending in "||" still
     * parses with code 00.
     */
    private String authCode;
    private String remark;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    public void setCutAmount(BigDecimal cutAmount) {
        this.cutAmount = cutAmount;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getTransDateTime() {
        return transDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        this.transDateTime = transDateTime;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public void setCardBalance(BigDecimal cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setOperid(String operid) {
        this.operid = operid;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setReceiveAccountNo(String receiveAccountNo) {
        this.receiveAccountNo = receiveAccountNo;
    }

    public void setTransChannel(String transChannel) {
        this.transChannel = transChannel;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
