/*
 * Pays through the host against the bank front-end and checks routing by PretreatmentImpl,
 * transfers and salary batches with their effect on balances, and result queries. It also feeds
 * the salary result parser hand-written answers.
 */
package kd.ebg.aqap.banks.nbcb.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.banks.nbcb.dc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.company.CompanyPayImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.company.CompanyQueryPayImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.IndividualPayImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.IndividualQueryPayImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.QueryPayParser;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.newindiv.PaymentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

import org.junit.jupiter.api.Test;

class PaymentTest extends BankStandInTest {

    /**
     * Sets only the sub type, the same-bank flag and the use, then lets appendData fill in the pay
     * and query classes, the route trace and the to-individual flag.
     */
    private static PaymentInfo routed(String subBizType, boolean sameBank, String use) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setSubBizType(subBizType);
        paymentInfo.set2SameBank(sameBank);
        paymentInfo.setExplanation(use);
        new PretreatmentImpl().appendData(paymentInfo);
        return paymentInfo;
    }

    private static List<PaymentState> states(List<PaymentInfo> paymentInfos) {
        return paymentInfos.stream().map(PaymentInfo::getPaymentState).toList();
    }

    @Test
    void eachPaymentIsRoutedToItsPayAndQueryClass() {
        PaymentInfo sameBank = routed("pay", true, "货款");
        assertEquals(CompanyPayImpl.class.getName(), sameBank.getImplClassName());
        assertEquals(CompanyQueryPayImpl.class.getName(), sameBank.getQueryImplClassName());
        assertTrue(sameBank.getPayRouteTrace().contains("srv006_singleInnerTransfer"));
        assertTrue(sameBank.getPayRouteTrace().contains("srv008_transferResultInfoQuery"));
        // A same-bank transfer gets the string "false", while the plain cross-bank one below
        // leaves the field null.
        assertEquals("false", sameBank.getToIndividual());

        PaymentInfo otherBank = routed("pay", false, "货款");
        assertEquals(PaymentImpl.class.getName(), otherBank.getImplClassName());
        assertEquals(CompanyQueryPayImpl.class.getName(), otherBank.getQueryImplClassName());
        assertTrue(otherBank.getPayRouteTrace().contains("srv007_singleOuterTransfer"));
        assertNull(otherBank.getToIndividual());

        // Capital allocation and the use 内部转账 stay with CompanyPayImpl even across banks, where a
        // plain cross-bank pay goes to PaymentImpl; the trace still names the outer transfer.
        PaymentInfo allocation = routed("pay_for_capital_allocation", false, "调拨");
        assertEquals(CompanyPayImpl.class.getName(), allocation.getImplClassName());
        assertTrue(allocation.getPayRouteTrace().contains("srv007_singleOuterTransfer"));
        assertEquals(CompanyPayImpl.class.getName(), routed("pay", false, "内部转账").getImplClassName());

        // Salary is chosen by the sub type or by the use 代发工资 alone, whatever the same-bank flag
        // says.
        for (PaymentInfo salary : List.of(routed("pay_for_salary", true, ""), routed("pay", false, "代发工资"))) {
            assertEquals(IndividualPayImpl.class.getName(), salary.getImplClassName());
            assertEquals(IndividualQueryPayImpl.class.getName(), salary.getQueryImplClassName());
            assertEquals("true", salary.getToIndividual());
        }
        // An unknown sub type throws from appendData with the type in its message.
        assertEquals("不支持的子业务类型:refund",
                assertThrows(EBServiceException.class, () -> routed("refund", true, "")).getMessage());
    }

    /**
     * Each row given to host.pay reads: sub type, payer, payee, payee name, same-bank flag,
     * amount, use.
     */
    @Test
    void aCorporateTransferMovesTheMoneyToTheSameBankOrOut() {
        BigDecimal payer = balanceOf("8101001");
        BigDecimal payee = balanceOf("8101002");
        // The payer loses 100.00 + 30.00 = 130.00, but only the same-bank payee gains; the 30.00
        // goes to another bank.
        List<PaymentInfo> paid = host.pay(List.of("pay,8101001,8101002,张三,true,100.00,货款",
                "pay_for_capital_allocation,8101001,6222020000000001,外行账户,false,30.00,调拨"));
        // The money has already moved at submission, because the bank books each order as it
        // receives it.
        assertEquals(List.of(PaymentState.SUBMITED, PaymentState.SUBMITED), states(paid));
        assertEquals(payer.subtract(new BigDecimal("130.00")), balanceOf("8101001"));
        assertEquals(payee.add(new BigDecimal("100.00")), balanceOf("8101002"));
    }

    @Test
    void aTransferResultIsQueried() {
        // 8101004 holds 300.00, so the 1000.00 order is booked failed and the query maps it to
        // FAIL, while the 10.00 from 8101002 succeeds.
        List<PaymentInfo> paid = host.pay(List.of("pay,8101002,8101003,示例定期存款,true,10.00,货款",
                "pay,8101004,8101003,示例定期存款,true,1000.00,货款"));
        host.query();
        assertEquals(List.of(PaymentState.SUCCESS, PaymentState.FAIL), states(paid));
    }

    @Test
    void aSalaryBatchGoesInOneBankBatch() {
        // Both rows share one bank batch seq, and 8101003 gains only its own 7.00.
        BigDecimal payee = balanceOf("8101003");
        List<PaymentInfo> paid = host.pay(List.of("pay_for_salary,8101001,8101003,王五,true,7.00,工资",
                "pay_for_salary,8101001,8101002,张三,true,8.00,工资"));
        assertEquals(List.of(PaymentState.SUBMITED, PaymentState.SUBMITED), states(paid));
        assertEquals(paid.get(0).getBankBatchSeqID(), paid.get(1).getBankBatchSeqID());
        assertEquals(payee.add(new BigDecimal("7.00")), balanceOf("8101003"));
    }

    @Test
    void aCrossBankPaymentIsPaidAndQueriedAsAnOuterTransfer() {
        // Paid through PaymentImpl and queried through CompanyQueryPayImpl like any outer
        // transfer; the payer loses 50.00 and no account in the ledger gains it.
        BigDecimal payer = balanceOf("8101003");
        List<PaymentInfo> paid = host.pay(List.of("pay,8101003,6222020000000001,外行收款有限公司,false,50.00,货款"));
        assertEquals(PaymentImpl.class.getName(), paid.get(0).getImplClassName());
        assertEquals(PaymentState.SUBMITED, paid.get(0).getPaymentState());
        host.query();
        assertEquals(PaymentState.SUCCESS, paid.get(0).getPaymentState());
        assertEquals(payer.subtract(new BigDecimal("50.00")), balanceOf("8101003"));
    }

    /**
     * The first two rows match in account, name and amount, so nothing in a row tells them apart,
     * yet each must get its own state. The third names an account the bank does not hold, so it
     * fails although money is left.
     */
    @Test
    void salaryRowsGetTheirOwnStatesEvenWhenIdentical() {
        // 8101004 holds 300.00: the first 200.00 goes, the identical second has too little money left.
        List<PaymentInfo> paid = host.pay(List.of("pay_for_salary,8101004,8101002,张三,true,200.00,工资",
                "pay_for_salary,8101004,8101002,张三,true,200.00,工资",
                "pay_for_salary,8101004,8109999,无此账户,true,5.00,工资"));
        host.query();
        assertEquals(List.of(PaymentState.SUCCESS, PaymentState.FAIL, PaymentState.FAIL), states(paid));
    }

    @Test
    void aRefusedSalaryQueryLeavesEveryPaymentUnknownWithTheBanksMessage() {
        // Unlike the transfer query, which throws on a refused code, a refused salary query marks
        // every payment UNKNOWN and gives each the bank's errorMsg.
        List<PaymentInfo> paymentInfos = List.of(new PaymentInfo(), new PaymentInfo());
        QueryPayParser.parseQueryPay(new BankPayRequest(paymentInfos),
                "<NBCBEBankData><retCode>E0001</retCode><errorMsg>order does not exist</errorMsg></NBCBEBankData>");
        assertEquals(List.of(PaymentState.UNKNOWN, PaymentState.UNKNOWN), states(paymentInfos));
        assertEquals("order does not exist", paymentInfos.get(1).getBankMsg());
    }

    @Test
    void aSalaryQueryRowThatCannotBeReadIsAnErrorAndNotANormalAnswer() {
        // The answered row has an account and an amount but no orderState or userName, so the
        // parser must throw instead of taking it as a state.
        List<PaymentInfo> paid = host.pay(List.of("pay_for_salary,8101001,8101004,李四,true,10.00,工资"));
        assertThrows(EBServiceException.class, () -> QueryPayParser.parseQueryPay(new BankPayRequest(paid),
                "<NBCBEBankData><retCode>0000</retCode><opRep><opResult><list><row><recAccount>8101004</recAccount>"
                        + "<transferSum>10.00</transferSum></row></list></opResult></opRep></NBCBEBankData>"));
    }
}
