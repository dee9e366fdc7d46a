/*
 * Wraps a JTidy attribute map, sharing its attribute list, so named lookups return TidyNode
 * objects carrying the CharMap decoder.
 */
package pelvavik.dom;

import pelvavik.encoding.CharMap;

import org.w3c.tidy.DOMAttrMapImpl;
import org.w3c.tidy.DOMNodeImpl;
import org.w3c.tidy.TidyAccess;

public class AttributeMap extends org.w3c.tidy.DOMAttrMapImpl
{
  private CharMap decoder;

  public AttributeMap(DOMAttrMapImpl m, CharMap decoder)
  {
    super(TidyAccess.first(m));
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
    return new TidyNode(TidyAccess.attributeText(node), decoder);
  }
}
