/*
 * Gives each business the plug-in performs a fixed id and a localized name.
 * NBCBEBankDataHelper.add logs the name next to the service code of every request it builds, so
 * the log tells which business each request served.
 */
package kd.ebg.aqap.banks.nbcb.dc.service;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * The plug-in's businesses, each with its id and localized name.
 */
public enum EBBizType {
    /**
     * LoginAndOut packs LOGIN with an empty session id, because the session is what this request
     * obtains.
     */
    LOGIN("login", new MultiLangEnumBridge("登录", "EBBizType_0", "ebg-aqap-banks-nbcb-dc")),
    CUR_BALANCE("cur_balance", new MultiLangEnumBridge("今日余额查询", "EBBizType_1", "ebg-aqap-banks-nbcb-dc")),
    HIS_BALANCE("his_balance", new MultiLangEnumBridge("历史余额查询", "EBBizType_2", "ebg-aqap-banks-nbcb-dc")),
    PAY_SAME_BANK("pay_same_bank", new MultiLangEnumBridge("行内转账", "EBBizType_3", "ebg-aqap-banks-nbcb-dc")),
    PAY_DIFF_BANK("pay_diff_bank", new MultiLangEnumBridge("跨行转账", "EBBizType_4", "ebg-aqap-banks-nbcb-dc")),
    QUERY_PAY_COM("query_pay_com", new MultiLangEnumBridge("转账结果查询", "EBBizType_5", "ebg-aqap-banks-nbcb-dc")),
    PAY_SALARY("pay_salary", new MultiLangEnumBridge("代发工资", "EBBizType_6", "ebg-aqap-banks-nbcb-dc")),
    QUERY_PAY_SALARY("query_pay_salary", new MultiLangEnumBridge("查询代发工资", "EBBizType_7", "ebg-aqap-banks-nbcb-dc"));

    private String bizId;
    private MultiLangEnumBridge bizName;

    EBBizType(String bizId, MultiLangEnumBridge bizName) {
        this.bizId = bizId;
        this.bizName = bizName;
    }

    public String getBizId() {
        return bizId;
    }

    /**
     * The name is loaded again through the bridge at each call rather than once when the enum is
     * created.
     */
    public String getBizName() {
        return bizName.loadKDString();
    }
}
