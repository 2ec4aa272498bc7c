/*
 * Holds the log of one pay-API call as a plain mutable record. It has fourteen private fields,
 * each with a getter and a setter that store and return the value as given, with no checks or
 * defaults, so every field is null until set. CFunction.createPosPayApiLog fills all of them at
 * once. The tests read these entries back from the list under Epbzjunionpay.PAYLOG.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

/**
 * A pay-API log entry, handed back under Epbzjunionpay.PAYLOG for the POS program to store.
 */
public class PosPayApiLog {

    private String orgId;
    private String locId;
    private String shopId;
    /**
     * In the tests this is Epbzjunionpay.ZJUNIONPAY, because a call with any other vendor returns
     * no log at all.
     */
    private Character payVendor;
    private String docId;
    /**
     * This is a one-letter kind of call. In the tests, a sale is logged as 'A', a refund as 'B'
     * and a void as 'E'. A refund of a sale from today is logged as a void, 'E'.
     */
    private Character action;
    /**
     * This is a one-letter outcome. The tests see 'A' after a paid sale and 'B' after a refund.
     * They see 'C' after a void, and also on a refused null, zero or negative amount.
     */
    private Character status;
    private BigDecimal amount;
    /**
     * This is the request text as sent. For a sale of 12.5, the tests expect it to begin with
     * "12.50|", the amount written with two decimals.
     */
    private String request;
    /**
     * This holds "00" on success and a code such as xx, x1 or x2 when an amount is refused before
     * any request is sent.
     */
    private String responseCode;
    private String responseMessage;
    private String response;
    private String remark;
    private String userId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Character getPayVendor() {
        return payVendor;
    }

    public void setPayVendor(Character payVendor) {
        this.payVendor = payVendor;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Character getAction() {
        return action;
    }

    public void setAction(Character action) {
        this.action = action;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
