/*
 * Finds and prints nodes in two kinds of HTML tree: W3C DOM trees parsed by JTidy, held in root,
 * and HtmlUnit DomNode trees passed to the static methods. Searches walk depth-first in document
 * order, testing nodes with a NodeFilter or DomNodeFilter. They carry their state in one-element
 * arrays shared across the recursion: a countdown that selects the j-th match, a start flag that
 * stays off until a given node has been passed, and, for row collection, a done flag. Text of
 * JTidy nodes is decoded from their byte buffers through the optional CharMap.
 */
package pelvavik.dom;

import pelvavik.encoding.CharMap;
import pelvavik.encoding.NullOutputStream;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomNavigator
{
  public static final char NBSP = (char) 160; // &nbsp;
  /**
   * Tree that all instance searches and printDocument walk; when it is a Document, its document
   * element is entered.
   */
  protected org.w3c.dom.Node root;
  /**
   * Maps decoded code points to characters in getNodeText; may be null.
   */
  protected CharMap decoder;
  

  /**
   * Test applied to each visited node by the W3C DOM searches; returning true counts the node as a
   * match.
   */
  public interface NodeFilter
  {
    public boolean matches(org.w3c.dom.Node node);
  }
  
  public DomNavigator(org.w3c.dom.Document root, CharMap decoder)
  {
    this.root = root;
    this.decoder = decoder;
  }

  /**
   * Nodes not from JTidy return their plain node value, without the NBSP replacement. For JTidy
   * nodes of the four listed types, the text is decoded from the byte range start..end of
   * textarray; an empty range or any other node type gives an empty result. Non-breaking spaces
   * become ordinary spaces so callers can trim and split on them.
   */
  public String getNodeText(org.w3c.dom.Node node)
  {
    if(!(node instanceof org.w3c.tidy.DOMNodeImpl)) {
      return node.getNodeValue();
    }
    org.w3c.tidy.DOMNodeImpl n = (org.w3c.tidy.DOMNodeImpl) node;
    org.w3c.tidy.Node a = org.w3c.tidy.TidyAccess.adaptee(n);
    String str = "";
    if((org.w3c.tidy.TidyAccess.type(a) == org.w3c.tidy.Node.TextNode
        || org.w3c.tidy.TidyAccess.type(a) == org.w3c.tidy.Node.CDATATag)
        || (org.w3c.tidy.TidyAccess.type(a) == org.w3c.tidy.Node.CommentTag
        || org.w3c.tidy.TidyAccess.type(a) == org.w3c.tidy.Node.ProcInsTag)) {
      if(org.w3c.tidy.TidyAccess.textarray(a) != null && org.w3c.tidy.TidyAccess.start(a) < org.w3c.tidy.TidyAccess.end(a)) {
        str = decodeBytes(org.w3c.tidy.TidyAccess.textarray(a), org.w3c.tidy.TidyAccess.start(a), org.w3c.tidy.TidyAccess.end(a));
      }
    }
    str = str.replace(NBSP, ' ');
    return str;
  }

  private String decodeBytes(byte[] bytes, int start, int end)
  {
    org.w3c.tidy.MutableInteger mi = new org.w3c.tidy.MutableInteger();
    StringBuffer str = new StringBuffer();
    for(int i = start; i < end; i++) {
      int b = 0xFF & bytes[i];
      // A byte above 0x7F starts a UTF-8 sequence, which PPrint.getUTF8 decodes into mi; i is
      // advanced by the count it returns. With a decoder set, each value goes through
      // decoder.mapChar.
      if(b > 0x7F) {
        i += org.w3c.tidy.PPrint.getUTF8(bytes, i, mi);
        b = mi.value;
      }
      if(decoder != null) {
        str.append(decoder.mapChar(b));
      } else {
        str.append((char) b);
      }
    }
    return str.toString();
  }

  /**
   * Keeps letters, digits and '-', turns ',' into '.', and drops everything else, including spaces
   * and existing dots, so "1.234,50 zł" becomes "1234.50zł".
   */
  public static String normalizeText(String input)
  {
    StringBuffer out = new StringBuffer("");
    for(int i = 0; i < input.length(); i++) {
      char znak = input.charAt(i);
      if(Character.isDigit(znak) || Character.isLetter(znak) || znak == '-') {
        out.append(znak);
      }
      if(znak ==',') {
        out.append('.');
      }
    }
    return out.toString();
  }

  /**
   * Returns the action value of the first form element (tag name compared case-insensitively) that
   * has an action attribute, or null when there is none.
   */
  public String findFormAction()
  {
    org.w3c.dom.Node node = findNode(new NodeFilter() {
      public boolean matches(org.w3c.dom.Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          return false;
        }
        if(!node.getNodeName().toLowerCase().equals("form")) {
          return false;
        }
        if(node.getAttributes().getNamedItem("action") == null) {
          return false;
        }
        return true;
      }
    });
    if(node == null) {
      return null;
    }
    org.w3c.dom.Node actionAttr = node.getAttributes().getNamedItem("action");
    return actionAttr.getNodeValue();
  }

  /**
   * Counts a elements with an href from the start of root; index 0 is the first such link, and
   * null comes back when there are fewer links.
   */
  public org.w3c.dom.Node findLinkNode(final int index)
  {
    return findNodeAt(new NodeFilter() {
      public boolean matches(org.w3c.dom.Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          return false;
        }
        if(!node.getNodeName().toLowerCase().equals("a")) {
          return false;
        }
        if(node.getAttributes().getNamedItem("href") == null) {
          return false;
        }
        return true;
      }
    }, index);
  }

  /**
   * A null node gives null; a node without href throws, so pass nodes found by findLinkNode.
   */
  public static String getHref(org.w3c.dom.Node node)
  {
    if(node == null) {
      return null;
    }
    org.w3c.dom.Node hrefAttr = node.getAttributes().getNamedItem("href");
    return hrefAttr.getNodeValue();
  }

  public String getLinkHref(int index)
  {
    org.w3c.dom.Node node = findLinkNode(index);
    return getHref(node);
  }
  
  /**
   * Same as findOnclickNodeFrom, with the search starting at the beginning of the tree.
   */
  public org.w3c.dom.Node findOnclickNode(int index)
  {
    return findOnclickNodeFrom(index, null);
  }

  /**
   * Finds the index-th a element with an onclick attribute that comes after from in document
   * order; from's own descendants are skipped, and a null from searches the whole tree.
   */
  public org.w3c.dom.Node findOnclickNodeFrom(int index, org.w3c.dom.Node from)
  {
    return findNodeFrom(new NodeFilter() {
      public boolean matches(org.w3c.dom.Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          return false;
        }
        if(!node.getNodeName().toLowerCase().equals("a")) {
          return false;
        }
        if(node.getAttributes().getNamedItem("onclick") == null) {
          return false;
        }
        return true;
      }
    }, index, from);

  }
  
  /**
   * A null node gives null; a non-null node must have an onclick attribute.
   */
  public static String getOnclickValue(org.w3c.dom.Node node)
  {
    if(node == null) {
      return null;
    }
    org.w3c.dom.Node onclickAttr = node.getAttributes().getNamedItem("onclick");
    return onclickAttr.getNodeValue();
  }

  public String getOnclickValueAt(int idx)
  {
    org.w3c.dom.Node node = findOnclickNode(idx);
    return getOnclickValue(node);
  }


  /**
   * The j-th text node after parent must exist, otherwise the null node makes this throw.
   */
  public String getNormalizedText(int j, org.w3c.dom.Node parent)
  {
    org.w3c.dom.Node node = findTextNodeAt(j, parent);
    return normalizeText(node.getNodeValue());

  }

  /**
   * The node must have a non-null value, such as a text node; an element's null value makes
   * normalizeText throw.
   */
  public String normalizeNodeText(org.w3c.dom.Node node)
  {
    return normalizeText(node.getNodeValue());

  }

  public org.w3c.dom.Node findTextNodeContaining(String match)
  {
    return findTextNodeMatching(match, 0, null);
  }

  public org.w3c.dom.Node findTextNodeAt(int j, org.w3c.dom.Node parent)
  {
    return findTextNodeMatching(null, j, parent);
  }

  /**
   * A null match accepts any text node; otherwise the node value must contain match as a
   * substring. j and parent select the match as in searchNodeFrom.
   */
  public org.w3c.dom.Node findTextNodeMatching(final String match, int j, org.w3c.dom.Node parent)
  {

    return findNodeFrom(new NodeFilter() {
      public boolean matches(org.w3c.dom.Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.TEXT_NODE) {
          return false;
        }
        if(match == null) {
          return true;
        }
        if(node.getNodeValue().indexOf(match) == -1) {
          return false;
        }
        return true;
      }
    }, j, parent);

  }

  public org.w3c.dom.Node findElementContaining(String match)
  {
    return findElement(match, 0, null);
  }

  /**
   * Attributes are joined as name="value" pairs separated by single spaces and match is searched
   * in that string, so class="suma" finds a td with class="suma" id="k". Pair order follows the
   * attribute map. A null match accepts every element.
   */
  public org.w3c.dom.Node findElement(final String match, int j, org.w3c.dom.Node parent)
  {

    return findNodeFrom(new NodeFilter() {
      public boolean matches(org.w3c.dom.Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          return false;
        }
        if(match == null) {
          return true;
        }
        String str = "";
        org.w3c.dom.NamedNodeMap atList = node.getAttributes();
        for(int i = 0; i < atList.getLength(); i++) {
          if(i > 0)
            str += " ";
          str += atList.item(i).getNodeName();
          str += "=\"";
          str += atList.item(i).getNodeValue();
          str += "\"";
        }
        if(str.indexOf(match) == -1) {
          return false;
        }
        return true;
      }
    }, j, parent);

  }

  /**
   * Returns the value of the first element, of any tag, whose name attribute equals name exactly
   * and which also has a value attribute; a null name or no such element gives null.
   */
  public String getFormValue(final String name)
  {
    org.w3c.dom.Node node = findNode(new NodeFilter() {
      public boolean matches(org.w3c.dom.Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          return false;
        }
        if(name == null) {
          return false;
        }
        org.w3c.dom.NamedNodeMap atList = node.getAttributes();
        org.w3c.dom.Node nameAttr = atList.getNamedItem("name");
        org.w3c.dom.Node valueAttr = atList.getNamedItem("value");
        if(nameAttr == null || valueAttr == null) {
          return false;
        }
        String str = nameAttr.getNodeValue();
        if(str == null || !str.equals(name)) {
          return false;
        }
        return true;
      }
    });
    if(node == null) {
      return null;
    }
    org.w3c.dom.Node valueAttr = node.getAttributes().getNamedItem("value");
    return valueAttr.getNodeValue();
  }

  /**
   * Unlike getFormValue, the name attribute only has to contain name, so "kwota" also matches an
   * input named "kwotaBrutto"; the element still needs a value attribute.
   */
  public org.w3c.dom.Node findInputByName(final String name)
  {
    org.w3c.dom.Node node = findNode(new NodeFilter() {
      public boolean matches(org.w3c.dom.Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          return false;
        }
        if(name == null) {
          return false;
        }
        org.w3c.dom.NamedNodeMap atList = node.getAttributes();
        org.w3c.dom.Node nameAttr = atList.getNamedItem("name");
        org.w3c.dom.Node valueAttr = atList.getNamedItem("value");
        if(nameAttr == null || valueAttr == null) {
          return false;
        }
        String str = nameAttr.getNodeValue();
        if(str == null || str.indexOf(name) == -1) {
          return false;
        }
        return true;
      }
    });
    return node;
  }

  public org.w3c.dom.Node findNode(NodeFilter filter)
  {
    return findNodeAt(filter, 0);
  }
  
  public org.w3c.dom.Node findNodeAt(NodeFilter filter, int j)
  {
    return findNodeFrom(filter, j, null);
  }
  
  /**
   * j counts matches from zero; parent, when non-null, marks where the search starts, as described
   * in searchNodeFrom.
   */
  public org.w3c.dom.Node findNodeFrom(NodeFilter filter, int j, org.w3c.dom.Node parent)
  {
    return searchNode(root, filter, new int[] { j }, parent);
  }

  /**
   * The start flag begins on only when there is no parent node to wait for.
   */
  protected org.w3c.dom.Node searchNode(org.w3c.dom.Node root,
                             NodeFilter filter,
                             int[] index, org.w3c.dom.Node parent)
  {
    boolean[] start = new boolean[] {false};
    if(parent == null) {
      start[0] = true;
    }
    return searchNodeFrom(root, filter, index, parent, start);
  }

  /**
   * Finds node's position among its parent's children and returns the child offset places away, so
   * position 2 with offset -1 gives position 1. NodeList.item gives null past the end. A node
   * without a parent throws.
   */
  public org.w3c.dom.Node getSiblingAt(org.w3c.dom.Node node, int offset)
  {
    org.w3c.dom.Node p = node.getParentNode();
    org.w3c.dom.NodeList list = p.getChildNodes();
    int i = 0;
    for(; i < list.getLength(); i++) {
      if(list.item(i).equals(node)) {
        break;
      }
    }
    return list.item(i +offset);
  }
 
  /**
   * Before start is on, nodes are only compared with parent; reaching it turns start on and
   * returns without entering its subtree, so the search resumes with the nodes after it. Once
   * start is on, each match decrements index[0], and the node that makes it negative is returned,
   * so index 2 returns the third match. Only element and document nodes are descended into;
   * matched nodes that are not returned still have their children searched.
   */
  protected org.w3c.dom.Node searchNodeFrom( org.w3c.dom.Node root,
                             NodeFilter filter,
                             int[] index, 
                             org.w3c.dom.Node parent,
                             boolean[] start)
  {
    if(root == null) {
      return null;
    }
    org.w3c.dom.Node result = null;
    org.w3c.dom.NodeList list = null;
    
    if(start[0]) {
      if(filter.matches(root)) {
        index[0]--;
        if(index[0] < 0) {
          return root;
        }
      }
    } else { // not yet started... looking for parent node        
      if(root.equals(parent)) {
        start[0] = true;
        return null;
      }
    }
    list = null;
    // Children are searched in order, and the first non-null result ends the whole search, because
    // index and start are shared by all recursive calls.
    switch(root.getNodeType()) {
    case org.w3c.dom.Node.ELEMENT_NODE:
      list = root.getChildNodes();
      if(list != null) {
        int length = list.getLength();
        for(int i = 0; i < length; ++i) {
          result = searchNodeFrom(list.item(i), filter, index, parent, start);
          if(result != null)
            return result;
        }
      }
      break;
    case org.w3c.dom.Node.DOCUMENT_NODE:
      org.w3c.dom.Node doc = ((org.w3c.dom.Document) root).getDocumentElement();
      result = searchNodeFrom(doc, filter, index, parent, start);
      if(result != null)
        return result;
      break;
    }
    return null;
  }

  /**
   * Output goes to System.err.
   */
  public void printDocument(boolean extended)
  {
    dumpNode(root, System.err, 1, extended);
  }

  public void printNode(org.w3c.dom.Node node, boolean extended)
  {
    dumpNode(node, System.err, 1, extended);
  }

  /**
   * Output goes to the file at path, replacing its contents.
   */
  public void printToFile(String path, boolean extended) throws IOException
  {
    FileOutputStream fos = new FileOutputStream(path);
    dumpNode(root, new PrintStream(fos), 1, extended);
    fos.close();
  }
  
  /**
   * Elements print as an opening tag with attributes and a closing tag, each on its own line, with
   * their children between. Text nodes print their value, and a document prints an XML declaration
   * and then its document element. In extended mode, each part is preceded by one '+' per level
   * plus the node type name. Other node types print only that prefix.
   */
  private void dumpNode(org.w3c.dom.Node root,
      PrintStream out, int level, boolean extended)
  {
    if(root == null) {
      return;
    }
    if(extended) {
      for(int i = 0; i < level; i++) {
        out.print("+");
      }
    }
    org.w3c.dom.Node doc;
    org.w3c.dom.NodeList list;
    switch(root.getNodeType()) {
    case org.w3c.dom.Node.ELEMENT_NODE:
      if(extended) out.println("ELEMENT_NODE");
      out.print('<');
      out.print(root.getNodeName());
      org.w3c.dom.NamedNodeMap atList = root.getAttributes();
      for(int i = 0; i < atList.getLength(); i++) {
        out.print(' ');
        out.print(atList.item(i).getNodeName());
        out.print("=\"");
        out.print(atList.item(i).getNodeValue());
        out.print('"');
      }
      out.print('>');
      out.println();
      list = root.getChildNodes();
      if(list != null) {
        int length = list.getLength();
        for(int i = 0; i < length; ++i) {
          dumpNode(list.item(i), out, level + 1, extended);
        }
      }
      break;
    case org.w3c.dom.Node.DOCUMENT_NODE:
      if(extended)  out.println("DOCUMENT_NODE");
      out.println("<" + "?xml version=\"1.0\" encoding=\"UTF-8\"?" + ">");
      doc = ((org.w3c.dom.Document) root).getDocumentElement();
      dumpNode(doc, out, level + 1, extended);
      out.flush();
      break;
    case org.w3c.dom.Node.TEXT_NODE:
      if(extended) out.println("TEXT_NODE");
      String nodeValue = root.getNodeValue(); 
      out.println(nodeValue);
      break;
    }
    if(root.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
      if(extended) {
        for(int i = 0; i < level; i++) {
          out.print("+");
        }
      }
      if(extended)
        out.println("ELEMENT_NODE 2");
      out.print("</");
      out.print(root.getNodeName());
      out.print('>');
      out.println();
    }
    out.flush();
  }

  private void collectDomNodes(ArrayList nodes, com.gargoylesoftware.htmlunit.html.DomNode root, DomNodeFilter filter,
                             int[] index, com.gargoylesoftware.htmlunit.html.DomNode parent, boolean[] start, 
                             DomNodeFilter doneFilter, boolean[] done)
  {
    if(root == null) {
      return;
    }

    if(start[0]) {
      if(filter.matches(root)) {
        index[0]--;
        if(index[0] < 0) {
          nodes.add(root);
          if(doneFilter.matches(root)) {
            done[0] = true;
          }
          return;
        }
      }
      if(doneFilter.matches(root)) {
        done[0] = true;
        return ;
      }
    } else { // not yet started... looking for parent node        
      if(root.equals(parent)) {
        start[0] = true;
        return;
      }
    }
        
    Iterator i = root.getChildren().iterator();
    if(i != null) {
      while(i.hasNext()) {
        collectDomNodes(nodes, (com.gargoylesoftware.htmlunit.html.DomNode) i.next(), filter, index, parent, start, doneFilter, done);
        if(done[0]) {
          return;
        }
      }
    }
  }
  
  /**
   * Drops texts that are empty after trimming and returns the rest trimmed, in document order.
   */
  public static List<String> getTrimmedTexts(com.gargoylesoftware.htmlunit.html.DomNode node)
  {
    List<String> s = getTexts(node);
    ArrayList<String> out = new ArrayList<String>();
    for(int i = 0; i < s.size(); i++) {
      if(s.get(i).trim().length() > 0) {
        out.add(s.get(i).trim());
      }
    }
    return out;
  }

  /**
   * Collects every text node value under node, node included, in depth-first order; a null node
   * gives null.
   */
  public static List<String> getTexts(com.gargoylesoftware.htmlunit.html.DomNode node)
  {
    if(node == null) return null;
    ArrayList<String> list = new ArrayList<String>();
    collectTexts(node, list);
    return list;
  }
    
  private static void collectTexts(com.gargoylesoftware.htmlunit.html.DomNode node, ArrayList<String> list)
  {
    if(node.getNodeType() == com.gargoylesoftware.htmlunit.html.DomNode.TEXT_NODE) {
      list.add(node.getNodeValue());
    }
    for(com.gargoylesoftware.htmlunit.html.DomNode sub : node.getChildren()) {
      collectTexts(sub, list);
    }
  }

  /**
   * Passes true to findDomNode, so the first text node whose value contains match is returned.
   */
  public static com.gargoylesoftware.htmlunit.html.DomNode findDomNodeByText(
      com.gargoylesoftware.htmlunit.html.DomNode node, String match)
  {
    return findDomNode(node, match, 0, null, true);
  }

  /**
   * Passes false to findDomNode, so the text node's value must equal match exactly.
   */
  public static com.gargoylesoftware.htmlunit.html.DomNode findDomNodeByExactText(
      com.gargoylesoftware.htmlunit.html.DomNode node, String match)
  {
    return findDomNode(node, match, 0, null, false);
  }

  /**
   * A null match makes any text node count; j and parent pick the match as in
   * searchDomNodeChildren.
   */
  public static com.gargoylesoftware.htmlunit.html.DomNode findDomNodeAt(
      com.gargoylesoftware.htmlunit.html.DomNode node, int j, com.gargoylesoftware.htmlunit.html.DomNode parent)
  {
    return findDomNode(node, null, j, parent, true);
  }
  
  /**
   * Skips the parent's children up to node, then steps forward step times. With children a, b, c
   * and node a, step 2 gives c and step 3 gives null, because only two siblings follow.
   */
  public static com.gargoylesoftware.htmlunit.html.DomNode getNextSibling(com.gargoylesoftware.htmlunit.html.DomNode node, int step)
  {
    if(step <= 0) {
      throw new IllegalArgumentException("offset should be > 0");
    }
    com.gargoylesoftware.htmlunit.html.DomNode parent = node.getParentNode();
    Iterator i = parent.getChildren().iterator();
    while(i.hasNext() && !((com.gargoylesoftware.htmlunit.html.DomNode) i.next()).equals(node)) ; 
    com.gargoylesoftware.htmlunit.html.DomNode result = null;
    int j = step;
    while(i.hasNext() && j > 0) {
      result = (com.gargoylesoftware.htmlunit.html.DomNode) i.next();
      j--;
    }
    if(j > 0) {
      return null;
    }
    return result;
  }
  
  /**
   * partial true allows substring matches, false demands equality.
   */
  public static com.gargoylesoftware.htmlunit.html.DomNode findDomNode(
      com.gargoylesoftware.htmlunit.html.DomNode node, final String match, int j, 
      com.gargoylesoftware.htmlunit.html.DomNode parent, final boolean partial)
  {
    return findDomNodeFrom(node, new DomNodeFilter() {
      public boolean matches(com.gargoylesoftware.htmlunit.html.DomNode node)
      {
        if(node.getNodeType() != com.gargoylesoftware.htmlunit.html.DomNode.TEXT_NODE) {
          return false;
        }
        if(match == null) {
          return true;
        }
        if(node.getNodeValue().indexOf(match) == -1) {
          return false;
        }
        // when partial matches are not allowed, the text must equal the match
        if(!partial && !node.getNodeValue().equals(match)) {
          return false;
        }
        return true;
      }
    }, j, parent);
  }

  public static com.gargoylesoftware.htmlunit.html.DomNode findDomNodeMatching(
      com.gargoylesoftware.htmlunit.html.DomNode node,
      DomNodeFilter filter)
  {
    return findDomNodeMatchingFrom(node, filter, 0);
  }

  public static com.gargoylesoftware.htmlunit.html.DomNode findDomNodeMatchingFrom(
      com.gargoylesoftware.htmlunit.html.DomNode node, 
      DomNodeFilter filter, int index)
  {
    return findDomNodeFrom(node, filter, index, null);
  }
  
  /**
   * Wraps j in a one-element array so every recursive call shares and decrements the same
   * countdown.
   */
  public static com.gargoylesoftware.htmlunit.html.DomNode findDomNodeFrom(
      com.gargoylesoftware.htmlunit.html.DomNode node, DomNodeFilter filter, int j, 
      com.gargoylesoftware.htmlunit.html.DomNode parent)
  {
    return searchDomNodeFrom(node, filter, new int[] { j }, parent);
  }

  protected static com.gargoylesoftware.htmlunit.html.DomNode searchDomNodeFrom(com.gargoylesoftware.htmlunit.html.DomNode node,
                             DomNodeFilter filter,
                             int[] index, com.gargoylesoftware.htmlunit.html.DomNode parent)
  {
    boolean[] start = new boolean[] {false};
    if(parent == null) {
      start[0] = true;
    }
    return searchDomNodeChildren(node, filter, index, parent, start);
  }

  /**
   * Works like searchNodeFrom but descends into the children of every node type HtmlUnit reports,
   * not only elements and documents.
   */
  protected static com.gargoylesoftware.htmlunit.html.DomNode searchDomNodeChildren(com.gargoylesoftware.htmlunit.html.DomNode node,
                                               DomNodeFilter filter,
                                               int[] index, 
                                               com.gargoylesoftware.htmlunit.html.DomNode parent,
                                               boolean[] start)
  {
    if(node == null) {
      return null;
    }
    com.gargoylesoftware.htmlunit.html.DomNode result = null;
    Iterator i = null;
    if(start[0]) {
      if(filter.matches(node)) {
        index[0]--;
        if(index[0] < 0) {
          return node;
        }
      }
    } else { // not yet started... looking for parent node        
      if(node.equals(parent)) {
        start[0] = true;
        return null;
      }
    }
        
    i = node.getChildren().iterator();
    if(i != null) {
      while(i.hasNext()) {
        com.gargoylesoftware.htmlunit.html.DomNode n = (com.gargoylesoftware.htmlunit.html.DomNode) i.next();
        result = searchDomNodeChildren(n, filter, index, parent, start);
        if(result != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Takes the first text node containing itemText and climbs its ancestors to the nearest
   * HtmlAnchor; if none exists, the result is null.
   */
  public static com.gargoylesoftware.htmlunit.html.HtmlAnchor findAnchorByText(
      com.gargoylesoftware.htmlunit.html.HtmlPage page, String itemText)
  {
    com.gargoylesoftware.htmlunit.html.DomNode node = findDomNodeByText(page, itemText);
    while(node != null && !(node instanceof com.gargoylesoftware.htmlunit.html.HtmlAnchor)) {
      node = node.getParentNode();
    }
    return (com.gargoylesoftware.htmlunit.html.HtmlAnchor) node;
  }
  
  /**
   * Returns the first HtmlAnchor in document order, node itself included, or null.
   */
  public static com.gargoylesoftware.htmlunit.html.HtmlAnchor findAnchor(
      com.gargoylesoftware.htmlunit.html.DomNode node)
  {
    return (com.gargoylesoftware.htmlunit.html.HtmlAnchor) findDomNodeMatching(node, new DomNodeFilter() {
      public boolean matches(com.gargoylesoftware.htmlunit.html.DomNode node)
      {
        return node instanceof com.gargoylesoftware.htmlunit.html.HtmlAnchor;
      }
    });
  }

  /**
   * Parses a sample table row with JTidy, discarding its error output, and prints the texts that
   * follow the first link within that link's row.
   */
  private static void runDemo()
  {
    ByteArrayInputStream input = new ByteArrayInputStream(
      "<html><body><table><tbody><tr><td><a href=\"szczeg.html\">Wplata</a><br/>PierwszaLiniaOpisu<br/>DrugaLiniaOpisu</td><td><kwota>100,00</kwota><br/><saldo>150,00</saldo></td></tr></tbody></table>Tekst poza tabela</body></html>".getBytes());

    org.w3c.tidy.Tidy tidyParser = new org.w3c.tidy.Tidy();
    tidyParser.setErrout(new PrintWriter(new NullOutputStream()));
    Document root = tidyParser.parseDOM(input, null);
    
    DomNavigator navigator = new DomNavigator(root, null);

    Node linkNode = navigator.findLinkNode(0);
    
    String[] texts = navigator.getTextValues(linkNode);
    for(int i=0; i < texts.length; i++) {
      System.out.println(texts[i]);
    }
  }

  public static void main(String[] args)
  {
    DomNavigator.runDemo();
  }
  
  /**
   * Test used by the static HtmlUnit searches.
   */
  public interface DomNodeFilter
  {
    public boolean matches(com.gargoylesoftware.htmlunit.html.DomNode node);
  }
  /**
   * Returns the values of getRowTextNodes in the same order.
   */
  public String[] getTextValues(Node node)
  {
    Node[] nodes = getRowTextNodes(node);
    String[] texts = new String[nodes.length];
    for(int i=0; i < nodes.length; i++) {
      texts[i] = nodes[i].getNodeValue();
    }
    return texts;
  }
  
  /**
   * node must lie inside a tr element; the loop climbs parents until one matches fltRow. Traversal
   * then starts at that row with node as the start marker, so node's own text is skipped, and text
   * nodes after it are gathered until another tr is met or the row ends.
   */
  public Node[] getRowTextNodes(Node node)
  {
    NodeFilter fltText = new NodeFilter() {
      public boolean matches(Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.TEXT_NODE) {
          return false;
        }
        return true;
      }
    };
    NodeFilter fltRow = new NodeFilter() {
      public boolean matches(Node node)
      {
        if(node.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          return false;
        }
        if(!node.getNodeName().equals("tr")) {
          return false;
        }
        return true;
      }
    };
    Node parentRow = node.getParentNode();
    while(!fltRow.matches(parentRow)) {
      parentRow = parentRow.getParentNode();
    }
    ArrayList nodes = new ArrayList();
    boolean[] start = new boolean[] {false};
    boolean[] done = new boolean[] {false};
    collectTextNodes(nodes, parentRow, fltText, new int[] { 0 }, node, start, fltRow, done);
    Object[] objNodes = nodes.toArray();
    Node[] textNodes = new Node[objNodes.length];
    for(int i=0; i < objNodes.length; i++) {
      textNodes[i] = (Node) objNodes[i];
    }
    return textNodes;
  }
  /**
   * Like searchNodeFrom but collects instead of returning: once index[0] is negative, every later
   * match is added too, so with index 0 all text nodes after the marker are collected. A
   * non-matching node that satisfies doneFilter sets done, and each loop stops as soon as done is
   * set.
   */
  private void collectTextNodes( ArrayList nodes, 
                                 Node root,
                                 NodeFilter filter,
                                 int[] index, 
                                 Node parent,
                                 boolean[] start,
                                 NodeFilter doneFilter,
                                 boolean[] done)
  {
    if(root == null) {
      return;
    }
    
    if(start[0]) {
      if(filter.matches(root)) {
        index[0]--;
        if(index[0] < 0) {
          nodes.add(root);
          if(doneFilter.matches(root)) {
            done[0] = true;
          }
          return;
        }
      }
      if(doneFilter.matches(root)) {
        done[0] = true;
        return ;
      }
    } else { // not yet started... looking for parent node        
      if(root.equals(parent)) {
        start[0] = true;
        return;
      }
    }
    
    NodeList list = null;
    switch(root.getNodeType()) {
    case org.w3c.dom.Node.ELEMENT_NODE:
      list = root.getChildNodes();
      if(list != null) {
        int length = list.getLength();
        for(int i = 0; i < length; ++i) {
          collectTextNodes(nodes, list.item(i), filter, index, parent, start, doneFilter, done);
          if(done[0]) {
            return;
          }
        }
      }
      break;
    case org.w3c.dom.Node.DOCUMENT_NODE:
      Node doc = ((org.w3c.dom.Document) root).getDocumentElement();
      collectTextNodes(nodes, doc, filter, index, parent, start, doneFilter, done);
      if(done[0]) {
        return;
      }
      break;
    }
    return;
  }

}
