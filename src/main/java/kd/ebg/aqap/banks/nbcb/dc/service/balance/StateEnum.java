/*
 * Maps the bank's single-character account status codes "0" to "6" to localized status text. Any
 * code that no constant matches resolves to ACCOUNT_OTHER, the same constant as code "6".
 */
package kd.ebg.aqap.banks.nbcb.dc.service.balance;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum StateEnum {
    ACCOUNT_NORMAL("0",new MultiLangEnumBridge("账户状态：正常","StateEnum_0","ebg-aqap-banks-nbcb-dc")),
    ACCOUNT_FREEZE("1",new MultiLangEnumBridge("账户状态：冻结","StateEnum_1","ebg-aqap-banks-nbcb-dc")),
    ACCOUNT_LOSS("2",new MultiLangEnumBridge("账户状态：挂失","StateEnum_2","ebg-aqap-banks-nbcb-dc")),
    ACCOUNT_CANCEL("3",new MultiLangEnumBridge("账户状态：销户","StateEnum_3","ebg-aqap-banks-nbcb-dc")),
    ACCOUNT_HOUSEHOLD("4",new MultiLangEnumBridge("账户状态：不动户","StateEnum_4","ebg-aqap-banks-nbcb-dc")),
    ACCOUNT_BAD_DEBTS("5",new MultiLangEnumBridge("账户状态：呆账","StateEnum_5","ebg-aqap-banks-nbcb-dc")),
    ACCOUNT_OTHER("6",new MultiLangEnumBridge("未知的账户状态","StateEnum_6","ebg-aqap-banks-nbcb-dc"));

    private String id;
    private MultiLangEnumBridge desc;

    StateEnum(String id, MultiLangEnumBridge desc) {
        this.id= id;
        this.desc = desc;
    }

    /**
     * Linear scan over all constants. Because equals is called on each constant's id, a null
     * argument does not throw and falls back to ACCOUNT_OTHER, as does an unknown code such as
     * "9".
     */
    public static StateEnum getAccountStateEnum(String id){
        StateEnum result = null;
        for(StateEnum stateEnum: StateEnum.values()){
            if(stateEnum.getId().equals(id)){
                result = stateEnum;
                break;
            }
        }
        if(result == null){
            result = ACCOUNT_OTHER;
        }
        return result;
    }

    /**
     * Loads the text through the bridge on each call rather than keeping a resolved string.
     */
    public String getMultiLangDesc(){
        return desc.loadKDString();
    }

    public String getId() {
        return id;
    }
}
