// Stand-in for the host platform.
package kd.ebg.aqap.business.payment.route;

public enum PayRouteEnum {
    IMPL("impl"), BANK_PAY_CODE("bankPayCode"), QUERY_IMPL("queryImpl"), BANK_QUERY_PAY_CODE("bankQueryPayCode");

    private final String desc;

    PayRouteEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
