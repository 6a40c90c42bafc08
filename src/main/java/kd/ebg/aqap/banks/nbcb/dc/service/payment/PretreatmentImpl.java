/*
 * Picks which payment implementation handles each payment before it is sent, and records that
 * choice as a route trace. appendData runs getBusiImplInfo, which tests the payment's business
 * type, sets the implementation class name and the toIndividual flag on the PaymentInfo, and
 * returns a BusiImplInfo with an empty package key for the inherited setPayRouteTrace. For
 * company-style payments, setImplClassNameCustom creates the chosen class by reflection to find
 * its query class and both bank service codes, and adds each to the trace. match returns true, so
 * this pretreatment applies to every payment.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment;

import kd.ebg.aqap.banks.nbcb.dc.service.payment.company.CompanyPayImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.IndividualPayImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.newindiv.PaymentImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.route.PayRouteEnum;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {

    @Override
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        // Order matters: salary is tested first, then fund allocation, then general payments, so a
        // payment passing several tests takes the first branch that matches.
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        //1 代发工资
        if (isPay_for_salary(paymentInfo)) {
            setImplClassName(paymentInfo, IndividualPayImpl.class.getName());
            paymentInfo.setToIndividual("true");
            //2 内部转账
        } else if (isPay_for_capital_allocation(paymentInfo)) {
            setImplClassNameCustom(paymentInfo, CompanyPayImpl.class.getName());
            paymentInfo.setToIndividual("false");
            //3 付款
        } else {
            // Anything that is not a general payment at this point has an unsupported sub business
            // type and is rejected with a message built from that type.
            if (false == isPay(paymentInfo)) {
                throw EBExceiptionUtil.serviceException(ShowTipUtil.getSubBizTypeCheckMsg(paymentInfo.getSubBizType()));
            }
            //3.1代发 表体栏目使用
            if (isSalaryUseCN(paymentInfo)) {
                paymentInfo.setToIndividual("true");
                setImplClassName(paymentInfo, IndividualPayImpl.class.getName());
                //3.2内部转账 表体使用
            } else if (isTransferUseCN(paymentInfo)) {
                paymentInfo.setToIndividual("false");
                setImplClassNameCustom(paymentInfo, CompanyPayImpl.class.getName());

                //3.3 表头除内部转账和代发工资的栏目外的信息
            } else {
                //3.3.1 跨行
                if (false == isSameBank(paymentInfo)) {
                    // Cross-bank payments go to PaymentImpl through the inherited setter, and
                    // toIndividual keeps whatever value the PaymentInfo already had.
                    setImplClassName(paymentInfo, PaymentImpl.class.getName());
                    //3.3.2 同行
                } else {
                	paymentInfo.setToIndividual("false");
                    setImplClassNameCustom(paymentInfo, CompanyPayImpl.class.getName());
                }
            }
        }

        busiImplInfo.setPackageKey("");
        return busiImplInfo;
    }

    /**
     * 自定义设置实现类
     *
     * @param paymentInfo
     * @param className
     */
    public void setImplClassNameCustom(PaymentInfo paymentInfo, String className) {
        // An empty class name records no route and leaves the PaymentInfo untouched.
        if (StringUtils.isNotEmpty(className)) {
            String payBizCode;
            // The bank pay code follows is2SameBank, not the implementation's own getBizCode; e.g.
            // a same-bank transfer records srv006_singleInnerTransfer even though CompanyPayImpl
            // reports the cross-bank biz type.
            if (paymentInfo.is2SameBank()) {
                payBizCode = "srv006_singleInnerTransfer";
            } else {
                payBizCode = "srv007_singleOuterTransfer";
            }
            paymentInfo.setImplClassName(className);
            addRoute(false, PayRouteEnum.IMPL.getDesc(), className);
            try {
                // Both classes are created through their public no-argument constructors only to
                // read defaultQueryClass and getBizCode; for CompanyPayImpl this yields
                // CompanyQueryPayImpl and srv008_transferResultInfoQuery.
                AbstractPayImpl pay = (AbstractPayImpl) Class.forName(className).newInstance();
                addRoute(false, PayRouteEnum.BANK_PAY_CODE.getDesc(), payBizCode);

                paymentInfo.setQueryImplClassName(pay.defaultQueryClass().getName());
                className = pay.defaultQueryClass().getName();
                addRoute(false, PayRouteEnum.QUERY_IMPL.getDesc(), className);

                try {
                    AbstractQueryPayImpl queryPay = (AbstractQueryPayImpl) Class.forName(className).newInstance();
                    String bankQueryPayCode = queryPay.getBizCode();
                    addRoute(false, PayRouteEnum.BANK_QUERY_PAY_CODE.getDesc(),
                            StringUtils.isEmpty(bankQueryPayCode) ? "" : bankQueryPayCode);
                } catch (Exception e) {
                    EBExceiptionUtil.serviceException("QueryPayImpl = " + className + " is not found", e);
                }
            } catch (Exception e) {
                EBExceiptionUtil.serviceException("PayImpl = " + className + " is not found", e);
            }
        }
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return true;
    }

    @Override
    public void appendData(PaymentInfo paymentInfo) throws EBServiceException {
        // Route selection happens inside getBusiImplInfo as a side effect on paymentInfo; the
        // returned info only feeds the inherited trace.
        super.setPayRouteTrace(paymentInfo, getBusiImplInfo(paymentInfo));
    }


}
