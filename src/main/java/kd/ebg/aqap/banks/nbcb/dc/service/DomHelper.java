package kd.ebg.aqap.banks.nbcb.dc.service;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Reads the bank's XML answers and writes the requests.
 */
public class DomHelper {

    /** The child's text, or null when the child is absent. */
    public static String getChildText(Element element, String name) {
        return JDomUtils.getChildText(element, name);
    }

    public static String getChildTextNullAsBlank(Element element, String name) {
        String text = getChildText(element, name);
        return null == text ? "" : text;
    }

    public static String getChildTextNotNull(Element element, String name) throws EBServiceException {
        return getChildTextNotNull(element, name, name);
    }

    /** The child's text; an absent or empty child throws, naming desc. */
    public static String getChildTextNotNull(Element element, String name, String desc) throws EBServiceException {
        String text = getChildText(element, name);
        if (StringUtils.isEmpty(text)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回数据中%1$s<%2$s>为空",
                    "DomHelper_0", "ebg-aqap-banks-nbcb-dc"), desc, name));
        }
        return text;
    }

    public static Element getChildElementNotNull(Element element, String name) throws EBServiceException {
        Element child = element.getChild(name);
        if (null == child) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回数据中节点<%s>不存在",
                    "DomHelper_1", "ebg-aqap-banks-nbcb-dc"), name));
        }
        return child;
    }

    /** The document as sent: no indentation, with the XML declaration naming charset. */
    public static String doc2StringPlain(Document document, String charset) {
        return new XMLOutputter(Format.getRawFormat().setEncoding(charset)).outputString(document);
    }
}
