/*
 * Reads values out of the direct children of one DOM node, chosen by child name, and converts
 * their text to strings, numbers, decimals, dates, booleans or TimeOfDay. Every lookup scans the
 * node's child list in order and compares names exactly; grandchildren are never searched. A
 * missing child gives null, or 0 and false for the primitive getters. Static helpers print a node
 * tree for debugging and append optional date and decimal elements built with XmlElements.
 */
package pelvavik.xml;

import pelvavik.util.TimeOfDay;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Kind of a wrapper around org.w3c.dom.Node,
 */

public class XmlReader {
  /**
   * Uses the same pattern as XmlElements.createDateElement, so dates written there read back here.
   * The formatter belongs to this reader, and SimpleDateFormat is not thread-safe, so one reader
   * should not be used by several threads at once.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  private final Node node;

  public XmlReader(Node n) {
    this.node = n;
  }

  public int getAttributeInt() throws NumberFormatException {
    // Parses the value of the first entry in the node's attribute map. The node must have at least
    // one attribute, and the text must be a plain integer or NumberFormatException follows.
    return Integer.parseInt(this.node.getAttributes().item(0).getNodeValue());
  }

  /**
   * Element's child element of specified name.
   * @return the Node or null.
   */
  public Node getChild(String name) {
    // Returns the first matching child; later children with the same name are ignored.
    Node result = null;
    NodeList list = this.node.getChildNodes();
    for (int ix = 0; ix < list.getLength(); ++ix) {
      Node currentNode = list.item(ix);
      if (currentNode.getNodeName().equals(name)) {
        result = currentNode;
        break;
      }
    }
    return result;
  }

  /**
   * Element's child element's text of specified name.
   * @return the Text or null.
   */
  public String getChildText(String name) {
    NodeList list = this.node.getChildNodes();
    for (int ix = 0; ix < list.getLength(); ++ix) {
      Node currentNode = list.item(ix);
      if (currentNode.getNodeName().equals(name)) {
        // Only the first matching child is read, and only its first child node. For <a>12</a> this
        // gives "12", while <a/> gives null without looking at any further <a> children. If that
        // first child node is an element, its node value is null as well.
        Node textNode = currentNode.getFirstChild();
        return (textNode == null) ? null : textNode.getNodeValue();
      }
    }
    return null;
  }

  /**
   * Element's children elements' text (for specified name).
   * @return the list of Text elements (perhaps empty).
   */
  public List<String> getChildTexts(String name) {
    // Matching children with no content are skipped, so the list can be shorter than the number of
    // matches; the order follows document order.
    List<String> result = new ArrayList<String>();
    NodeList list = this.node.getChildNodes();
    for (int ix = 0; ix < list.getLength(); ++ix) {
      Node currentNode = list.item(ix);
      if (currentNode.getNodeName().equals(name)) {
        Node textNode = currentNode.getFirstChild();
        if(textNode!=null) result.add(textNode.getNodeValue());
      }
    }

    return result;
  }

  /**
   * Elements's children elements' text (for specified name).
   * @return the set of Text elements (perhaps empty).
   */
  public Set<String> getChildTextSet(String name) {
    // Duplicates collapse, so two <t>x</t> children give a one-element set, and iteration order
    // does not follow the document.
    Set<String> result = new HashSet<String>();
    NodeList list = this.node.getChildNodes();
    for (int ix = 0; ix < list.getLength(); ++ix) {
      Node currentNode = list.item(ix);
      if (currentNode.getNodeName().equals(name)) {
        Node textNode = currentNode.getFirstChild();
        if(textNode != null) result.add(textNode.getNodeValue());
      }
    }
    return result;
  }

  /**
   * Element's child element's text, parsed as TimeOfDay.
   */
  public TimeOfDay getChildTimeOfDay(String name) {    
    // A missing child, or one without content, gives null; otherwise parsing is left to
    // TimeOfDay.parse.
    String string = this.getChildText(name);
    if (string == null) return null;    
    TimeOfDay result = new TimeOfDay();
    result.parse(string);
    return result;
  }

  public int getChildInt(String name) throws NumberFormatException {
    String text = getChildText(name);
    // A missing or empty child gives 0, so a stored 0 and an absent value look the same to the
    // caller.
    if(text==null) return 0;
    return Integer.parseInt(text);
  }

  public BigDecimal getChildDecimal(String name) {
    String text = getChildText(name);
    // A missing child gives null; text that is not a decimal makes the BigDecimal constructor
    // throw NumberFormatException.
    if(text==null) return null;
    return new BigDecimal(text);
  }

  public Date getChildDate(String name) throws ParseException {
    String text = getChildText(name);
    // Both a missing child and an empty string count as no date.
    if(text==null || text.length()==0) return null;
    return this.dateFormat.parse(text);
  }

  public boolean getChildBoolean(String name) {
    // Boolean.valueOf gives true only for "true" in any letter case; null, a missing child or any
    // other text gives false.
    return Boolean.valueOf(getChildText(name));
  }

  /* for debugging */
  
  public static void dump(Node n) {
    dumpNode(n, 0);
  }
  private static void dumpNode(Node n, int level) {
    // Indents two spaces per tree level, then prints the name, value and numeric node type; a text
    // node reads as {#text:hello:3}.
    for(int i=0; i<level; i++)System.out.print(" ");
    System.out.println("{"+n.getNodeName()+":"+nodeValueOrError(n)+":"+n.getNodeType()+"}");
    NodeList list = n.getChildNodes();
    for(int i=0; i<list.getLength(); i++) {
      dumpNode(list.item(i), level+2);
    }
  }
  private static String nodeValueOrError(Node n) {
    try {
      // getNodeValue may throw DOMException, and catching it here means one node cannot stop the
      // rest of the dump.
      return n.getNodeValue();
    } catch(DOMException ex) {
      return "[DOMException]";
    }
  }
  
  public static void appendDate(Document document, Element elem, String tag, Date date) {
    // A null value adds nothing, which matches getChildDate and getChildDecimal returning null for
    // a missing child.
    if(date!=null) elem.appendChild(XmlElements.createDateElement(document, tag, date));
  }
  public static void appendDecimal(Document document, Element elem, String tag, BigDecimal decimal) {
    if(decimal!=null) elem.appendChild(XmlElements.createDecimalElement(document, tag, decimal));
  }

}
