/*
 * Builds and parses the bank's daily-balance history query for one account over a date range. pack
 * first requires the account's configured type to be "normal" and throws otherwise. It then writes
 * the shared header through NBCBEBankDataHelper, using the query session from the login helper,
 * and adds opReq with the request context's bank sequence, the current time, the account number
 * and the start and end dates. parse runs ResponseCheck, then turns each opRep/list/row into a
 * BalanceInfo dated at midnight of its JYRQ, in the request's currency. The same charset from the
 * request context is used for writing and reading.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.balance;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.DomHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.ResponseCheck;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.framework.properties.BankAcntPropertyConfig;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(HisBalanceImpl.class);

    @Override
    public String pack(BankBalanceRequest request) {
        // The type check runs before any XML is built, so a non-normal account never reaches the
        // bank.
        if (isNormalAccountType(request)) {
            Element NBCBEBankData = new Element("NBCBEBankData");
            NBCBEBankDataHelper.add(NBCBEBankData,
                    LoginAndOut.getLoginAndOut().loginSessionId4Query(), "srv054_queryDayBalance", EBBizType.HIS_BALANCE);
            // 银行统一标签手工加
            Element opReq = new Element("opReq");
            JDomUtils.addChild(NBCBEBankData, opReq);
            // The serial comes from the request context's bank sequence, so it matches the
            // sequence the framework recorded for this call.
            JDomUtils.addChild(opReq, "serialNo", RequestContextUtils.getRequestContext().getBankRequestSeq());
            JDomUtils.addChild(opReq, "reqTime", DateUtil.formatDateTime(new Date()));
            Element ReqParam = new Element("ReqParam");
            JDomUtils.addChild(opReq, ReqParam);
            JDomUtils.addChild(ReqParam, "ZHHA", request.getAcnt().getAccNo());
            // Both bounds use the yyyy-MM-dd pattern and are sent as given; no check is made here
            // that start is not after end.
            JDomUtils.addChild(ReqParam, "KSSJ", request.getStartDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            JDomUtils.addChild(ReqParam, "JSSJ", request.getEndDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));

            // signData holds the literal text "null", not an empty element.
            JDomUtils.addChild(NBCBEBankData, "signData", "null");
            return DomHelper.doc2StringPlain(new Document(NBCBEBankData), RequestContextUtils.getCharset());
        } else {
            String msg = ResManager.loadKDString("不支持非普通类型账户查询历史余额",
                    "HisBalanceImpl_0", "ebg-aqap-banks-nbcb-dc");
            logger.error(msg);
            throw EBExceiptionUtil.serviceException(msg);
        }
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        Element NBCBEBankData = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        ResponseCheck.checkResponse(NBCBEBankData,
                ResManager.loadKDString("历史额查询业务", "HisBalanceImpl_1", "ebg-aqap-banks-nbcb-dc"));
        Element opRep = DomHelper.getChildElementNotNull(NBCBEBankData, "opRep");
        Element list = DomHelper.getChildElementNotNull(opRep, "list");

        // An empty list gives an empty response rather than an error, unlike the batch
        // current-balance parse.
        List<Element> rows = list.getChildren("row");
        List<BalanceInfo> balances = new ArrayList<>(8);
        for (int i = 0; i < rows.size(); i++) {
            Element row = rows.get(i);
            // ZHHA is matched against the request's account list by setBankAcnt, so each row is
            // tied to the account it names.
            String ZHHA = DomHelper.getChildTextNotNull(row, "ZHHA");
            String YUER = DomHelper.getChildTextNotNull(row, "YUER",
                    ResManager.loadKDString("账面余额", "HisBalanceImpl_2", "ebg-aqap-banks-nbcb-dc"));
            String JYRQ = DomHelper.getChildTextNotNull(row, "JYRQ",
                    ResManager.loadKDString("交易日期", "HisBalanceImpl_3", "ebg-aqap-banks-nbcb-dc"));
            BalanceInfo balance = new BalanceInfo();
            setBankAcnt(balance, request.getBankAcntList(), ZHHA);
            // JYRQ is expected as yyyy-MM-dd. Appending "000000" fills the HHmmss part of the
            // pattern, so each balance is stamped at 00:00:00 of its transaction day.
            setBalanceDateTime(balance, JYRQ + "000000", DateTimeFormatter.ofPattern("yyyy-MM-ddHHmmss"));
            setCurrentBalance(balance, YUER);
            // The currency comes from the request, not from the response row.
            setBankCurrency(balance, request.getCurrency());
            balances.add(balance);
        }
        return new EBBankBalanceResponse(balances);
    }

    /**
     * Adds amt to "0.00" and wraps any failure with the field label and the raw value, so the
     * message shows what could not be converted.
     */
    private BigDecimal convert(String amt, String tips) throws EBServiceException {
        try {
            return BigDecimalHelper.add("0.00", amt);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("转换%1$s出错,待转换的值为:%2$s", "HisBalanceImpl_4",
                            "ebg-aqap-banks-nbcb-dc"), tips, amt), e);
        }
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    /**
     * Same service code that pack writes into the request header.
     */
    @Override
    public String getBizCode() {
        return "srv054_queryDayBalance";
    }


    @Override
    public String getBizDesc() {
        return EBBizType.HIS_BALANCE.getBizName();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        NBCBEBankDataHelper.configConnection(factory);
    }

    @Override
    public LocalDate limitDate() {
        return null;
    }

    /**
     * The type is looked up by account number in the account property config. A missing or empty
     * value gives false. The value is trimmed and compared without case, so " Normal " passes.
     */
    public boolean isNormalAccountType(BankBalanceRequest request) {
        String acntType = BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo());
        return StrUtil.isEmpty(acntType) ? false : "normal".equalsIgnoreCase(acntType.trim());
    }

}
