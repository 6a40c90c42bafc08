/*
 * Feeds hand-written answers to the response checks, the login parser and the account state
 * lookup, with no bank running.
 */
package kd.ebg.aqap.banks.nbcb.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import kd.ebg.aqap.banks.nbcb.dc.service.balance.StateEnum;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOutParser;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class ResponseRulesTest {

    /**
     * Wraps the children in the NBCBEBankData root that every answer has.
     */
    private static Element answer(String children) {
        return JDomUtils.string2Root("<NBCBEBankData>" + children + "</NBCBEBankData>", "UTF-8");
    }

    @Test
    void bothSuccessCodesPassAndAnotherCodeThrowsWithThePayTipsOnly() {
        // 0000 passes checkResponse and 000000 passes checkPayResponse. Only checkPayResponse puts
        // the tips in front of a refused answer's code and message.
        ResponseCheck.checkResponse(answer("<retCode>0000</retCode>"), "tips:");
        ResponseCheck.checkPayResponse(answer("<retCode>000000</retCode>"), "tips:");
        Element refused = answer("<retCode>E0001</retCode><errorMsg>no money</errorMsg>");
        assertEquals("tips:银行返回码:E0001, 错误信息:no money",
                assertThrows(EBServiceException.class, () -> ResponseCheck.checkPayResponse(refused, "tips:")).getMessage());
        assertEquals("银行返回码:E0001, 错误信息:no money",
                assertThrows(EBServiceException.class, () -> ResponseCheck.checkResponse(refused, "tips:")).getMessage());
    }

    @Test
    void sessionMinusOneThrowsTheSessionMessageOrTheBanksOwn() {
        // Session -1 with errorMsg "invalid session" gives a fixed message in place of the bank's:
        // for a payment it asks to confirm the payment's result at the bank first, for a query it
        // asks to run the query again.
        Element lost = answer("<sessionId>-1</sessionId><retCode>20000</retCode><errorCode>20000</errorCode>"
                + "<errorMsg>invalid session</errorMsg>");
        assertEquals("银行返回会话异常，请确认当前支付操作在银行端的处理结果后，再进行相应处理。",
                assertThrows(EBServiceException.class, () -> ResponseCheck.checkPayResponse(lost, "")).getMessage());
        assertEquals("银行会话异常，请重新执行查询操作。",
                assertThrows(EBServiceException.class, () -> ResponseCheck.checkResponse(lost, "")).getMessage());
        // With session -1 and another errorMsg, the bank's own errorCode and errorMsg appear in
        // the message.
        Element other = answer("<sessionId>-1</sessionId><retCode>20000</retCode><errorCode>20000</errorCode>"
                + "<errorMsg>busy</errorMsg>");
        assertEquals("银行返回异常型响应, 银行返回码(errorCode):20000,错误信息(errorMsg):busy",
                assertThrows(EBServiceException.class, () -> ResponseCheck.checkResponse(other, "")).getMessage());
    }

    @Test
    void aFailedLoginThrowsTheBanksCode() {
        // A login without a success code throws with the bank's retCode; the answer has no
        // errorMsg, so nothing follows 错误信息: in the message.
        assertEquals("登录交易出现异常，银行返回码:E0009，错误信息:。", assertThrows(EBServiceException.class,
                () -> LoginAndOutParser.parserSessionId("<NBCBEBankData><retCode>E0009</retCode></NBCBEBankData>", "1"))
                .getMessage());
    }

    @Test
    void accountStatesToText() {
        // Code 1 maps to the frozen state, an unknown code such as 9 maps to ACCOUNT_OTHER, and
        // null gives a state whose text says the state is unknown.
        assertEquals("账户状态：冻结", StateEnum.getAccountStateEnum("1").getMultiLangDesc());
        assertEquals(StateEnum.ACCOUNT_OTHER, StateEnum.getAccountStateEnum("9"));
        assertEquals("未知的账户状态", StateEnum.getAccountStateEnum(null).getMultiLangDesc());
    }
}
