/*
 * Reads the bank's login reply XML, parsed as UTF-8, and returns its sessionId, turning any
 * unsuccessful return code into a service exception that carries the bank's code and error text.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.loginout;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.DomHelper;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class LoginAndOutParser {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(LoginAndOutParser.class);

    public static String parserSessionId(String returnMsg, String sequenceComm) throws EBServiceException {
        Element NBCBEBankData = JDomUtils.string2Root(returnMsg, "UTF-8");
        String retCode = DomHelper.getChildTextNotNull(NBCBEBankData, "retCode",
                ResManager.loadKDString("交易返回码", "LoginAndOutParser_0",
                        "ebg-aqap-banks-nbcb-dc"));//交易返回码
        // Only "0000" counts as success. A missing errorMsg is shown as an empty string so the
        // message never contains the word null, e.g. code "9999" with no errorMsg gives a message
        // holding 9999 and nothing after it.
        if (false == "0000".equals(retCode)) {
            String errorMsg = DomHelper.getChildText(NBCBEBankData, "errorMsg");
            errorMsg = null == errorMsg ? "" : errorMsg;
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("登录交易出现异常，银行返回码:%1$s，错误信息:%2$s。",
                    "LoginAndOutParser_3", "ebg-aqap-banks-nbcb-dc"), retCode, errorMsg));
        }
        return DomHelper.getChildTextNotNull(NBCBEBankData, "sessionId");
    }
}
