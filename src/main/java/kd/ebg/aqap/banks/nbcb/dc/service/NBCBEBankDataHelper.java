package kd.ebg.aqap.banks.nbcb.dc.service;

import java.util.Date;
import java.util.function.Consumer;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * What every request to the bank's front-end shares: the common header, the request frame and the
 * connection.
 */
public class NBCBEBankDataHelper {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(NBCBEBankDataHelper.class);

    /** The common header: the session and the bank service the request is for. */
    public static void add(Element NBCBEBankData, String sessionId, String serviceCode, EBBizType bizType) {
        logger.info(bizType.getBizName() + " (" + serviceCode + ")");
        JDomUtils.addChild(NBCBEBankData, "sessionId", sessionId);
        JDomUtils.addChild(NBCBEBankData, "serviceId", serviceCode);
    }

    /**
     * A whole request: the header, opReq with serialNo, reqTime and the ReqParam that reqParam fills,
     * and signData, sent as the literal text "null" like the balance queries do.
     */
    public static String pack(String sessionId, String serviceCode, EBBizType bizType, String serialNo,
                              Consumer<Element> reqParam) {
        Element NBCBEBankData = new Element("NBCBEBankData");
        add(NBCBEBankData, sessionId, serviceCode, bizType);
        Element opReq = new Element("opReq");
        JDomUtils.addChild(NBCBEBankData, opReq);
        JDomUtils.addChild(opReq, "serialNo", serialNo);
        JDomUtils.addChild(opReq, "reqTime", DateUtil.formatDateTime(new Date()));
        Element ReqParam = new Element("ReqParam");
        JDomUtils.addChild(opReq, ReqParam);
        reqParam.accept(ReqParam);
        JDomUtils.addChild(NBCBEBankData, "signData", "null");
        return DomHelper.doc2StringPlain(new Document(NBCBEBankData), RequestContextUtils.getCharset());
    }

    /** The bank's front-end takes each request as an XML body posted over HTTP. */
    public static void configConnection(ConnectionFactory factory) {
        factory.setHttpMethod("POST");
        factory.setHttpHeader("Content-Type", "text/xml; charset=" + RequestContextUtils.getCharset());
    }
}
