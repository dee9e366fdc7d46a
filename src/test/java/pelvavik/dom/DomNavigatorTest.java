/*
 * Exercises DomNavigator over two kinds of tree: DOM documents that JTidy builds from raw HTML
 * bytes, and pages that HtmlUnit loads with JavaScript turned off. The JTidy tests cover indexed
 * link, onclick, form and text lookups, printing a tree to an XML file, and decoding ISO-8859-2
 * text and attributes through PolishCharMap and TidyNode. The HtmlUnit test covers the static
 * DomNode helpers.
 */
package pelvavik.dom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.gargoylesoftware.htmlunit.StringWebResponse;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomNode;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import pelvavik.encoding.NullOutputStream;
import pelvavik.encoding.PolishCharMap;

public class DomNavigatorTest {

  private static final String PAGE = "<html><body><form action=\"wyslij.php\">"
      + "<input name=\"kwotaBrutto\" value=\"12,50\"><input name=\"konto\" value=\"11 2222\"></form>"
      + "<table><tbody><tr><td><a href=\"szczeg.html\">Wplata</a><br>Opis<br>Drugi</td>"
      + "<td class=\"suma\">1.234,50 zl</td></tr><tr><td>Nastepny</td></tr></tbody></table>"
      + "<a onclick=\"go(1)\">raz</a><a onclick=\"go(2)\">dwa</a><a href=\"b.html\">b</a></body></html>";

  /**
   * JTidy's messages go to a NullOutputStream so parsing prints nothing into the test output.
   */
  static Document parse(byte[] html) {
    org.w3c.tidy.Tidy tidy = new org.w3c.tidy.Tidy();
    tidy.setErrout(new PrintWriter(new NullOutputStream()));
    return tidy.parseDOM(new ByteArrayInputStream(html), null);
  }

  @Test
  public void searchesJTidyPage() throws Exception {
    // The page is plain ASCII, so its ISO-8859-1 bytes need no character map and null is passed
    // for it.
    DomNavigator nav = new DomNavigator(parse(PAGE.getBytes("ISO-8859-1")), null);
    assertEquals("szczeg.html", nav.getLinkHref(0));
    assertEquals("b.html", nav.getLinkHref(1));
    // Only two anchors carry href (szczeg.html and b.html), so index 2 is past the end and gives
    // null; the onclick anchors are not counted.
    assertNull(nav.getLinkHref(2));
    assertEquals("go(2)", nav.getOnclickValueAt(1));
    // Taking onclick node 0 and then searching on from it reaches the second onclick anchor, the
    // same one index 1 gives directly.
    assertEquals("go(2)", DomNavigator.getOnclickValue(nav.findOnclickNodeFrom(0, nav.findOnclickNode(0))));
    assertEquals("wyslij.php", nav.findFormAction());
    assertEquals("11 2222", nav.getFormValue("konto"));
    // getFormValue needs the exact input name, while findInputByName matches the partial name
    // kwota to kwotaBrutto.
    assertNull(nav.getFormValue("kwota"));
    assertEquals("kwotaBrutto", nav.findInputByName("kwota").getAttributes().getNamedItem("name").getNodeValue());
    // The texts after the first link run past its own cell into the next cell: first the two
    // br-separated texts, then the sum cell.
    assertArrayEquals(new String[] {"Opis", "Drugi", "1.234,50 zl"}, nav.getTextValues(nav.findLinkNode(0)));
    Node suma = nav.findElementContaining("class=\"suma\"");
    assertEquals("td", suma.getNodeName());
    // Counting starts from the cell before the sum cell. The expected result shows that
    // normalizing drops the space and the thousands dot and turns the decimal comma into a point,
    // so '1.234,50 zl' becomes '1234.50zl'.
    assertEquals("1234.50zl", nav.getNormalizedText(0, nav.getSiblingAt(suma, -1)));
    assertEquals("Nastepny", nav.getNodeText(nav.findTextNodeContaining("Nast")));
  }

  @Test
  public void printsTreeToFile() throws Exception {
    DomNavigator nav = new DomNavigator(parse("<html><body><p id=\"x\">Tekst</p></body></html>".getBytes()), null);
    File out = File.createTempFile("dom", ".xml");
    out.deleteOnExit();
    nav.printToFile(out.getPath(), false);
    String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
    assertTrue(text, text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
    // The printer puts an element's text on its own line between the opening and closing tags.
    assertTrue(text, text.contains("<p id=\"x\">\nTekst\n</p>"));
  }

  @Test
  public void decodesIso88592ThroughPolishCharMap() throws Exception {
    // JTidy is given ISO-8859-2 bytes, and PolishCharMap must turn them back into the Polish
    // letters, both in the paragraph text and in the title attribute.
    byte[] html = "<html><body><p title=\"\u017c\u00f3\u0142w\">Za\u017c\u00f3\u0142\u0107</p></body></html>".getBytes("ISO-8859-2");
    DomNavigator nav = new DomNavigator(parse(html), new PolishCharMap());
    Node text = nav.findTextNodeAt(0, null);
    assertEquals("Zażółć", nav.getNodeText(text));
    // Wrapping the JTidy node directly in TidyNode checks the same decoding outside DomNavigator,
    // including toString's 'TYPE: value' form.
    TidyNode tidyText = new TidyNode((org.w3c.tidy.DOMNodeImpl) text, new PolishCharMap());
    assertEquals("Zażółć", tidyText.getNodeValue());
    assertEquals("TEXT_NODE: Zażółć", tidyText.toString());
    TidyNode p = new TidyNode((org.w3c.tidy.DOMNodeImpl) text.getParentNode(), new PolishCharMap());
    assertEquals("żółw", p.attributeMap().findAttribute("title").getNodeValue());
    assertEquals("ELEMENT_NODE: <p title=\"żółw\">", p.toString());
    assertNull(p.attributeMap().findAttribute("id"));
    // An element has no node value of its own, so an empty string is expected rather than null.
    assertEquals("", p.getNodeValue());
  }

  @Test
  public void searchesHtmlUnitPage() throws Exception {
    // WebClient is AutoCloseable, so try-with-resources closes it even when an assertion fails.
    try (WebClient client = new WebClient()) {
      client.getOptions().setJavaScriptEnabled(false);
      HtmlPage page = (HtmlPage) client.loadWebResponseInto(new StringWebResponse(
          "<html><body><ul><li>jeden</li><li>dwa</li><li>trzy</li></ul>"
          + "<p><a href=\"x.html\"><b>Dalej</b></a></p></body></html>", new java.net.URL("http://localhost/")),
          client.getCurrentWindow());
      DomNode ul = page.getFirstByXPath("//ul");
      assertEquals(java.util.Arrays.asList("jeden", "dwa", "trzy"), DomNavigator.getTrimmedTexts(ul));
      // findDomNodeByText matches a substring ('w' inside 'dwa'), while the exact-text search
      // finds nothing for 'w'.
      assertEquals("dwa", DomNavigator.findDomNodeByText(page, "w").getNodeValue());
      assertNull(DomNavigator.findDomNodeByExactText(page, "w"));
      assertEquals("dwa", DomNavigator.findDomNodeAt(page, 0, ul.getFirstChild()).getNodeValue());
      DomNode first = ul.getFirstChild();
      // Counting siblings from the first item, step 2 is the third item; step 3 runs off the end
      // of the list and gives null.
      assertEquals("trzy", DomNavigator.getNextSibling(first, 2).asNormalizedText());
      assertNull(DomNavigator.getNextSibling(first, 3));
      assertEquals("x.html", DomNavigator.findAnchorByText(page, "Dalej").getHrefAttribute());
      assertEquals("x.html", DomNavigator.findAnchor(page).getHrefAttribute());
      try {
        // A step of 0 is refused with IllegalArgumentException.
        DomNavigator.getNextSibling(first, 0);
        fail();
      } catch(IllegalArgumentException expected) {
      }
    }
  }
}
