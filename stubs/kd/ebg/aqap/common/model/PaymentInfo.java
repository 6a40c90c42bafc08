// Stand-in for the host platform: one payment, as the host hands it to the plug-in.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String subBizType;
    private String accNo;
    private String incomeAccNo;
    private String incomeAccName;
    private boolean sameBank;
    private BigDecimal amount;
    private String explanation;
    private String toIndividual;
    private String implClassName;
    private String queryImplClassName;
    private String payRouteTrace;
    private String bankBatchSeqID;
    private String bankDetailSeqID;
    private boolean toGiveUp;
    private PaymentState paymentState;
    private String bankStatus;
    private String bankStatusCode;
    private String bankMsg;

    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public boolean is2SameBank() { return sameBank; }
    public void set2SameBank(boolean sameBank) { this.sameBank = sameBank; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getToIndividual() { return toIndividual; }
    public void setToIndividual(String toIndividual) { this.toIndividual = toIndividual; }
    public String getImplClassName() { return implClassName; }
    public void setImplClassName(String implClassName) { this.implClassName = implClassName; }
    public String getQueryImplClassName() { return queryImplClassName; }
    public void setQueryImplClassName(String queryImplClassName) { this.queryImplClassName = queryImplClassName; }
    public String getPayRouteTrace() { return payRouteTrace; }
    public void setPayRouteTrace(String payRouteTrace) { this.payRouteTrace = payRouteTrace; }
    public String getBankBatchSeqID() { return bankBatchSeqID; }
    public void setBankBatchSeqID(String bankBatchSeqID) { this.bankBatchSeqID = bankBatchSeqID; }
    public String getBankDetailSeqID() { return bankDetailSeqID; }
    public void setBankDetailSeqID(String bankDetailSeqID) { this.bankDetailSeqID = bankDetailSeqID; }
    public void setToGiveUp(boolean toGiveUp) { this.toGiveUp = toGiveUp; }
    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState paymentState) { this.paymentState = paymentState; }
    public String getBankStatus() { return bankStatus; }
    public void setBankStatus(String bankStatus) { this.bankStatus = bankStatus; }
    public String getBankStatusCode() { return bankStatusCode; }
    public void setBankStatusCode(String bankStatusCode) { this.bankStatusCode = bankStatusCode; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
}
