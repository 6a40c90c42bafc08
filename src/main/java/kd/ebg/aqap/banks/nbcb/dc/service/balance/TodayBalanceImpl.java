/*
 * Queries current balances for a batch of accounts in one request and maps the reply rows back to
 * the requested accounts. pack writes the shared header with the query session and a freshly
 * generated serial. It then writes the account count SHMU and one row per account number, and
 * throws if the account list is empty. parse runs ResponseCheck and requires at least one row. It
 * builds a BalanceInfo only for rows whose ZHHA is among the requested accounts, stamped with the
 * local current time and using the currency the bank returns. An empty currency does not drop the
 * row; the row's balance carries an error text instead.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.balance;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.DomHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.ResponseCheck;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.ITodayBatchBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class TodayBalanceImpl extends AbstractBalanceImpl implements ITodayBatchBalance {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(TodayBalanceImpl.class);

    @Override
    public String pack(BankBalanceRequest request) {
        Element NBCBEBankData = new Element("NBCBEBankData");
        NBCBEBankDataHelper.add(NBCBEBankData, LoginAndOut.getLoginAndOut().loginSessionId4Query(),
                "srv004_batchAccountInfoQuery", EBBizType.CUR_BALANCE);

        // 银行统一标签手工加
        Element opReq = new Element("opReq");
        JDomUtils.addChild(NBCBEBankData, opReq);
        // The serial is generated here by Sequence.gen18Sequence rather than taken from the
        // request context's bank sequence.
        JDomUtils.addChild(opReq, "serialNo", Sequence.gen18Sequence());
        JDomUtils.addChild(opReq, "reqTime", DateUtil.formatDateTime(new Date()));

        Element ReqParam = new Element("ReqParam");
        JDomUtils.addChild(opReq, ReqParam);
        if (CollectionUtil.isNotEmpty(request.getBankAcntList())) {
            Element list = new Element("list");
            // SHMU is the raw list size, so a repeated account number is counted and sent once for
            // each time it appears.
            JDomUtils.addChild(ReqParam, "SHMU", String.valueOf(request.getBankAcntList().size()));
            for (BankAcnt bankAcnt : request.getBankAcntList()) {
                Element row = new Element("row");
                JDomUtils.addChild(row, "ZHHA", bankAcnt.getAccNo());
                JDomUtils.addChild(list, row);
            }
            JDomUtils.addChild(ReqParam, list);
        } else {
            throw EBExceiptionUtil.serviceException("The list of bankAcnt is empty.");
        }

        JDomUtils.addChild(NBCBEBankData, "signData", "null");
        return DomHelper.doc2StringPlain(new Document(NBCBEBankData), RequestContextUtils.getCharset());
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        Element NBCBEBankData = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        ResponseCheck.checkResponse(NBCBEBankData,
                ResManager.loadKDString("批量余额查询业务", "TodayBalanceImpl_0", "ebg-aqap-banks-nbcb-dc"));
        Element opRep = DomHelper.getChildElementNotNull(NBCBEBankData, "opRep");
        Element list = DomHelper.getChildElementNotNull(opRep, "list");

        List<Element> rows = list.getChildren("row");
        // Unlike the history query, an empty row list is treated as a bank data error.
        if (CollectionUtil.isEmpty(rows)) {
            throw EBExceiptionUtil
                    .serviceException(String.format(ResManager.loadKDString("银行返回数据中节点<%s>为空", "TodayBalanceImpl_11",
                            "ebg-aqap-banks-nbcb-dc"), "row"));
        }
        List<BalanceInfo> balances = new ArrayList<>(1);
        // The map gives constant-time lookup of the requested account for each reply row.
        Map<String, BankAcnt> bankAcntMap = getBankAcntMap(request.getBankAcntList());
        for (int i = 0; i < rows.size(); i++) {
            Element row = rows.get(i);
            String ZHHA = DomHelper.getChildText(row, "ZHHA");
            // Rows with no account number, or for accounts not in this request, are skipped
            // without error.
            if (StringUtils.isEmpty(ZHHA) || !bankAcntMap.containsKey(ZHHA)) {
                continue;
            }
            // 账面余额, 可用余额
            String YUER = DomHelper.getChildText(row, "YUER");
            String KYER = DomHelper.getChildText(row, "KYER");
            String BIZH = DomHelper.getChildText(row, "BIZH"); // 币种

            BankAcnt acnt = bankAcntMap.get(ZHHA);
            if (acnt != null) {
                BalanceInfo balance = new BalanceInfo();
                // The balance is added before its fields are set, so a row with an empty BIZH is
                // still returned and carries the error text.
                balances.add(balance);
                setBankAcnt(balance, acnt);
                // The time comes from the local clock when parsing, not from the bank.
                setBalanceDateTime(balance, LocalDateTime.now());
                // KYER and YUER come from getChildText without a not-null check and are passed on
                // as read.
                setAvailableBalance(balance, KYER);
                setCurrentBalance(balance, YUER);
                if (StringUtils.isNotEmpty(BIZH)) {
                    setBankCurrency(balance, BIZH);
                } else {
                    String msg = ResManager.loadKDString("银行返回账户币种字段BIZH为空", "TodayBalanceImpl_10",
                            "ebg-aqap-banks-nbcb-dc");
                    balance.setError(msg);
                }
            }

        }
        return new EBBankBalanceResponse(balances);
    }

    /**
     * putIfAbsent keeps the first account for a repeated number. For example, if two entries share
     * a number, only the first is mapped, and each matching reply row yields one balance for it.
     */
    private Map<String, BankAcnt> getBankAcntMap(List<BankAcnt> bankAcntList) {
        Map<String, BankAcnt> map = new HashMap<String, BankAcnt>(10);
        for (BankAcnt bankAcnt : bankAcntList) {
            map.putIfAbsent(bankAcnt.getAccNo(), bankAcnt);
        }
        return map;
    }

    /**
     * Adds amt to "0.00" and wraps any failure with the field label and the raw value.
     */
    private BigDecimal convert(String amt, String tips) throws EBServiceException {
        try {
            return BigDecimalHelper.add("0.00", amt);
        } catch (Exception e) {
            throw EBExceiptionUtil
                    .serviceException(String.format(ResManager.loadKDString("转换%1$s出错,待转换的值为:%2$s", "TodayBalanceImpl_9",
                            "ebg-aqap-banks-nbcb-dc"), tips, amt), e);
        }
    }

    /**
     * Returns the fixed value 10 through the ITodayBatchBalance contract.
     */
    @Override
    public int limit() {
        return 10;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";

    }

    @Override
    public String getBizCode() {
        // Same service code that pack writes into the request header.
        return "srv004_batchAccountInfoQuery";
    }

    @Override
    public String getBizDesc() {
        return EBBizType.CUR_BALANCE.getBizName();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        NBCBEBankDataHelper.configConnection(factory);
    }

}
