/*
 * Wraps a JTidy DOM node so that its text comes out through a CharMap. getNodeValue reads the
 * adaptee's byte range, decodes UTF-8 sequences and maps every resulting code through the map
 * given at construction. attributeMap and toString use the same map, so attribute values and debug
 * output are decoded the same way. The wrapper holds the same adaptee as the node it was built
 * from, so changes made through either one are seen by both.
 */
package pelvavik.dom;

import pelvavik.encoding.CharMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.tidy.DOMDocumentImpl;
import org.w3c.tidy.DOMNodeImpl;
import org.w3c.tidy.MutableInteger;
import org.w3c.tidy.PPrint;
import org.w3c.tidy.TidyAccess;

/**
 * A DOMNodeImpl with its specifics getting the nodes' content to work.
 */
public class TidyNode extends DOMNodeImpl {
  /**
   * Map according to which characters are decoded.
   */
  private CharMap charMap;

  
  /**
   * cm must be non-null before getNodeValue is used on text, since decodeText calls mapChar on it
   * for every character.
   */
  public TidyNode(DOMNodeImpl n, CharMap cm) {
    super(TidyAccess.adaptee(n));
    this.charMap = cm;
  }

  /**
   * Document wrapping this node's adaptee.
   */
  public DOMDocumentImpl getDocument() {
    // Builds a new document wrapper around the same adaptee on each call; no instance is cached.
    return TidyAccess.newDocument(adaptee);
  }
  
  /**
   * Passes the adaptee's attribute list and this node's CharMap to AttributeMap, so attribute
   * values get the same character mapping as node text.
   */
  public AttributeMap attributeMap() {
    return new AttributeMap(TidyAccess.newAttrMap(TidyAccess.attributes(this.adaptee)), this.charMap);
  }

  /**
   * Text contents of a node, for the node types carrying text;
   * empty for all others.
   */
  public String getNodeValue() throws DOMException {
    // Text is taken only for text, CDATA, processing instruction and comment nodes that have a
    // byte array and a non-empty range. An element, or a range where start equals end, yields the
    // empty string rather than null.
    String text = "";
    if ((TidyAccess.type(this.adaptee) == org.w3c.tidy.Node.TextNode
      || TidyAccess.type(this.adaptee) == org.w3c.tidy.Node.CDATATag
      || TidyAccess.type(this.adaptee) == org.w3c.tidy.Node.ProcInsTag
      || TidyAccess.type(this.adaptee) == org.w3c.tidy.Node.CommentTag) 
      && TidyAccess.textarray(this.adaptee) != null 
      && TidyAccess.start(this.adaptee) < TidyAccess.end(this.adaptee))
      text = this.decodeText(TidyAccess.textarray(this.adaptee), TidyAccess.start(this.adaptee), TidyAccess.end(this.adaptee));
    return text;
  }

  /**
   * Decodes UTF-8 text, mapping each character through charMap.
   */
  private String decodeText(byte[] text, int start, int end) {
    // Walks the bytes from start up to end (exclusive). A byte up to 0x7F is mapped on its own;
    // for example 0x41 has no entry in the Polish maps and comes out as 'A'.
    int ix = start;
    int c;
    MutableInteger count = new MutableInteger();
    StringBuffer buffer = new StringBuffer();

    for (ix = start; ix < end; ix++)
    {
      c = text[ix] & 0xFF;

      if (c > 0x7F) // multi-byte UTF8 encoded characters
      {
        // getUTF8 reads the whole multi-byte sequence into count, and ix is advanced by its return
        // value on top of the loop's own increment, so the sequence's trailing bytes are not read
        // again as characters.
        ix += PPrint.getUTF8(text, ix, count);
        c = count.value;
      }

      buffer.append(this.charMap.mapChar(c));
    }

    return buffer.toString();
  }

  /**
   * Short description of the node, for debugging.
   */
  @Override
  public String toString() {
    if (this.adaptee == null) return "DOMNode with adaptee==null";
    StringBuffer buf = new StringBuffer();
    // Only documents, elements and text nodes get a description; every other node type gives an
    // empty string.
    switch (this.getNodeType()) {
    case Node.DOCUMENT_NODE:
      buf.append("DOCUMENT_NODE: ").append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      break;
    case Node.ELEMENT_NODE:
      buf.append("ELEMENT_NODE: ").append('<').append(this.getNodeName());
      AttributeMap map = this.attributeMap();
      // Each attribute is written as name="value", the value decoded through
      // AttributeMap.findAttribute.
      for (int ix = 0; ix < map.getLength(); ix++)
        buf.append(' ').append(map.item(ix).getNodeName()).append("=\"")
         .append(map.findAttribute(map.item(ix).getNodeName()).getNodeValue()).append('"');
      buf.append('>');
      break;
    case Node.TEXT_NODE:
      buf.append("TEXT_NODE: ").append(this.getNodeValue());
      break;
    default:
      break;
    }

    return buf.toString();
  }
}
