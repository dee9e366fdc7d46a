/*
 * Builds a document with XmlElements and XmlReader's append helpers, serializes it with the JDK
 * transformer and parses it back. Every value is then read through XmlReader, so each writer is
 * checked against its reader.
 */
package pelvavik.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlTest {

  @Test
  public void writtenDocumentReadsBack() throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = XmlElements.createIntAttributedElement(doc, "konto", "id", 7);
    doc.appendChild(root);
    root.appendChild(XmlElements.createTextElement(doc, "tag", "a"));
    root.appendChild(XmlElements.createTextElement(doc, "tag", "b"));
    root.appendChild(XmlElements.createTextElement(doc, "tag", "a"));
    root.appendChild(XmlElements.createEmptyElement(doc, "tag"));
    root.appendChild(XmlElements.createIntElement(doc, "ile", 42));
    root.appendChild(XmlElements.createBooleanElement(doc, "aktywne", true));
    root.appendChild(XmlElements.createTextElement(doc, "start", "7:05"));
    // A decimal in exponent form has to read back numerically equal to 1000, hence compareTo
    // rather than equals.
    XmlReader.appendDecimal(doc, root, "saldo", new BigDecimal("1E+3"));
    XmlReader.appendDate(doc, root, "data", new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-01"));
    // A null date appends no element, as getChild returning null for brak later shows.
    XmlReader.appendDate(doc, root, "brak", null);

    StringWriter text = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(text));
    Document read = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(text.toString().getBytes("UTF-8")));

    XmlReader reader = new XmlReader(read.getDocumentElement());
    assertEquals(7, reader.getAttributeInt());
    // With several tag children getChildText returns the first, and the empty tag is left out of
    // the list of texts.
    assertEquals("a", reader.getChildText("tag"));
    assertEquals(java.util.Arrays.asList("a", "b", "a"), reader.getChildTexts("tag"));
    // The set removes the duplicate a.
    assertEquals(2, reader.getChildTextSet("tag").size());
    assertEquals(42, reader.getChildInt("ile"));
    // A missing child reads as 0.
    assertEquals(0, reader.getChildInt("brak"));
    assertTrue(reader.getChildBoolean("aktywne"));
    assertEquals("7:05", reader.getChildTimeOfDay("start").toString());
    assertEquals(0, new BigDecimal(1000).compareTo(reader.getChildDecimal("saldo")));
    assertEquals("2015-03-01", new SimpleDateFormat("yyyy-MM-dd").format(reader.getChildDate("data")));
    assertNull(reader.getChildDate("brak"));
    assertNull(reader.getChild("brak"));
  }

  /**
   * A null tag name is refused with IllegalArgumentException.
   */
  @Test(expected = IllegalArgumentException.class)
  public void elementNeedsATag() throws Exception {
    XmlElements.createElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument(), null, null, null, "x");
  }
}
