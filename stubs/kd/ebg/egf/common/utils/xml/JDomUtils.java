// Stand-in for the host platform: hands the work on to jdom2.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class JDomUtils {
    public static void addChild(Element parent, Element child) {
        parent.addContent(child);
    }

    public static void addChild(Element parent, String name, String text) {
        parent.addContent(new Element(name).setText(text));
    }

    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(Charset.forName(charset))))
                    .getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("Not well-formed XML: " + xml, e);
        }
    }

    public static String getChildText(Element element, String name) {
        return element.getChildText(name);
    }
}
