/*
 * Builds DOM elements for the XML written by the rest of the program. Every helper goes through
 * createElement, which makes an element of the given name in the given document, optionally sets
 * one attribute and optionally appends one text child. The typed helpers differ only in how they
 * turn their value into text, and their formats match what XmlReader parses back.
 */
package pelvavik.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Methods of creating XML elements from objects.
 * Those methods take element name and object, returning
 * element of that name containing text-translated object.
 */

public class XmlElements {
  
  /**
   * document and elementName are required, and a null for either throws IllegalArgumentException.
   * A null attrName skips the attribute, and a null text leaves the element without children. The
   * element is created but not inserted anywhere, so the caller must append it.
   */
  public static Element createElement(Document document, String elementName, String attrName, String attrValue, String text) throws DOMException {
    if (document == null) throw new IllegalArgumentException("Nie można stworzyć elementu XML bez dokumentu");
    if (elementName == null) throw new IllegalArgumentException("Nie można stworzyć elementu XML bez taga");
    Element result;

    result = document.createElement(elementName);
    if (attrName != null)
      result.setAttribute(attrName, attrValue);
    if (text != null)
      result.appendChild(document.createTextNode(text));
    return result;
  }

  public static Element createEmptyElement(Document document, String elementName) {
    return XmlElements.createElement(document, elementName, null, null, null);
  }

  public static Element createTextElement(Document document, String elementName, String value) {
    return XmlElements.createElement(document, elementName, null, null, value);
  }
  
  public static Element createIntElement(Document document, String elementName, int val) {
    return XmlElements.createElement(document, elementName, null, null, Integer.toString(val));
  }

  /**
   * val must not be null. BigDecimal.toString can give exponent form, for example 1E+3, which new
   * BigDecimal in XmlReader.getChildDecimal reads back as the same value.
   */
  public static Element createDecimalElement(Document document, String elementName, BigDecimal val) {
    return XmlElements.createElement(document, elementName, null, null, val.toString());
  }

  public static Element createBooleanElement(Document document, String elementName, boolean val) {
    return XmlElements.createElement(document, elementName, null, null, Boolean.toString(val));
  }
  
  /**
   * A new formatter on each call keeps these static helpers free of shared formatter state. The
   * date is written in the JVM default time zone with the same yyyy-MM-dd pattern that XmlReader
   * parses; date must not be null.
   */
  public static Element createDateElement(Document document, String elementName, Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return XmlElements.createElement(document, elementName, null, null, format.format(date));
  }
 
  public static Element createAttributedElement(Document document, String elementName, String attrName, String attrValue) {
    return XmlElements.createElement(document, elementName, attrName, attrValue, null);
  }

  public static Element createIntAttributedElement(Document document, String elementName, String attrName, int attrValue) {
    return XmlElements.createElement(document, elementName, attrName, Integer.toString(attrValue), null);
  }
  
}
