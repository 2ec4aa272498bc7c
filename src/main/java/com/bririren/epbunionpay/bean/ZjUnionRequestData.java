/*
 * Holds the slots of one terminal request. The text fields start as "", so an unset one is joined
 * as an empty slot and not as the text null. Both amounts start as null. Payment code, trace
 * number, auth code, discount and remark have no setter, so callers cannot change them through
 * this class.
 */
package com.bririren.epbunionpay.bean;

import java.math.BigDecimal;

/**
 * The request fields that Epbzjunionpay.getRequestData joins with '|'. A text field that is not
 * set is sent as "".
 */
public class ZjUnionRequestData {

    /**
     * Unlike the text fields, this has no default and stays null until setTransAmount is called.
     * The test's direct call sends "1.00" in this first slot.
     */
    private BigDecimal transAmount;
    private String voucherNo = "";
    private String referenceNo = "";
    private String transDate = "";
    private String payQrCode = "";
    /**
     * This is the sixth slot. In the test's raw request "1.00|||||u||||" it carries the operator
     * u, after four empty slots.
     */
    private String operid = "";
    private String traceNo = "";
    private String authCode = "";
    /**
     * Nothing in the class assigns this field, so it is always null here.
     */
    private BigDecimal discAmount;
    private String remark = "";

    public BigDecimal getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getPayQrCode() {
        return payQrCode;
    }

    public String getOperid() {
        return operid;
    }

    public void setOperid(String operid) {
        this.operid = operid;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public BigDecimal getDiscAmount() {
        return discAmount;
    }

    public String getRemark() {
        return remark;
    }
}
