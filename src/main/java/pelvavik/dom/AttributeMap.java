/*
 * Wraps a JTidy attribute map, sharing its attribute list, so named lookups return TidyNode
 * objects carrying the CharMap decoder.
 */
package pelvavik.dom;

import pelvavik.encoding.CharMap;

import org.w3c.tidy.DOMAttrMapImpl;
import org.w3c.tidy.DOMNodeImpl;

public class AttributeMap extends org.w3c.tidy.DOMAttrMapImpl
{
  private CharMap decoder;

  public AttributeMap(DOMAttrMapImpl m, CharMap decoder)
  {
    super(m.first);
    this.decoder = decoder;
  }

  
  /**
   * Returns null when no attribute has that name.
   */
  public TidyNode findAttribute(String name)
  {
    DOMNodeImpl node = (DOMNodeImpl) getNamedItem(name);
    if(node == null) {
      return null;
    }
    return new TidyNode(node, decoder);
  }
}
