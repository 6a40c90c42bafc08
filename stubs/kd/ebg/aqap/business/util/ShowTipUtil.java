// Stand-in for the host platform.
package kd.ebg.aqap.business.util;

import kd.bos.dataentity.resource.ResManager;

public class ShowTipUtil {
    public static String getResponseErrorTips(String retCode, String errorMsg) {
        return String.format(ResManager.loadKDString("银行返回码:%1$s, 错误信息:%2$s", "ShowTipUtil_0",
                "ebg-aqap-business"), retCode, errorMsg);
    }

    public static String getSubBizTypeCheckMsg(String subBizType) {
        return String.format(ResManager.loadKDString("不支持的子业务类型:%s", "ShowTipUtil_1", "ebg-aqap-business"),
                subBizType);
    }

    public static String getAmountErrorFormatTips() {
        return ResManager.loadKDString("金额格式不正确", "ShowTipUtil_2", "ebg-aqap-business");
    }
}
