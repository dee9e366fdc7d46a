/*
 * The project's own bridge to JTidy's node internals. It lives in package org.w3c.tidy, so on the
 * class path it shares JTidy's runtime package and reaches the protected members that TidyNode,
 * AttributeMap and DomNavigator read; the private DOMAttrMapImpl.first is read by reflection.
 */
package org.w3c.tidy;

import java.lang.reflect.Field;

public class TidyAccess
{
  public static Node adaptee(DOMNodeImpl node)
  {
    return node.adaptee;
  }

  public static short type(Node node)
  {
    return node.type;
  }

  public static byte[] textarray(Node node)
  {
    return node.textarray;
  }

  public static int start(Node node)
  {
    return node.start;
  }

  public static int end(Node node)
  {
    return node.end;
  }

  public static AttVal attributes(Node node)
  {
    return node.attributes;
  }

  public static DOMDocumentImpl newDocument(Node node)
  {
    return new DOMDocumentImpl(node);
  }

  public static DOMAttrMapImpl newAttrMap(AttVal first)
  {
    return new DOMAttrMapImpl(first);
  }

  /**
   * An attribute node carries no adaptee; this gives a text node holding its value as the UTF-8
   * bytes JTidy keeps text in, so TidyNode decodes it like any other text.
   */
  public static DOMNodeImpl attributeText(DOMNodeImpl attribute)
  {
    byte[] value = Lexer.getBytes(attribute.getNodeValue());
    return new DOMNodeImpl(new Node(Node.TextNode, value, 0, value.length));
  }

  public static AttVal first(DOMAttrMapImpl map)
  {
    try {
      Field first = DOMAttrMapImpl.class.getDeclaredField("first");
      first.setAccessible(true);
      return (AttVal) first.get(map);
    } catch(ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
