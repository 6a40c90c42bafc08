package kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.newindiv;

import kd.ebg.aqap.banks.nbcb.dc.service.payment.company.CompanyPayImpl;

/**
 * Cross-bank header payment. The bank request is the single outer transfer, so it packs, parses
 * and is queried as CompanyPayImpl is; PretreatmentImpl routes to it with the host's
 * setImplClassName, which records this class's own biz code.
 */
public class PaymentImpl extends CompanyPayImpl {

    @Override
    public String getBizCode() {
        return "srv007_singleOuterTransfer";
    }
}
