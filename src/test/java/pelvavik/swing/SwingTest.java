/*
 * Exercises the Swing helpers: the extension ExtensionFileChooser adds in a save dialog,
 * ExtensionFileFilter, ComponentFinder and ComponentUtils lookups over a small frame,
 * StandbyDialog's one-at-a-time rule on the event thread, ListModels, and the two look and feels.
 * The look-and-feel test paints a popup border into an image and reads back one corner pixel.
 */
package pelvavik.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

import pelvavik.swing.plaf.eportfel.AtBudzetLookAndFeel;
import pelvavik.swing.plaf.eportfel.border.PopupMenuBorder;
import pelvavik.swing.plaf.metal.DarkMetalLookAndFeel;
import pelvavik.swing.plaf.metal.DarkTheme;
import pelvavik.util.ListModels;

public class SwingTest {

  @Test
  public void saveDialogAppendsTheExtension() {
    ExtensionFileChooser chooser = new ExtensionFileChooser("html", "Plik HTML");
    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    chooser.setSelectedFile(new File("report"));
    // In a save dialog a name without the extension gets .html appended and a name that already
    // has it is left alone; an open dialog keeps the name as given.
    assertEquals("report.html", chooser.getSelectedFile().getName());
    chooser.setSelectedFile(new File("report.html"));
    assertEquals("report.html", chooser.getSelectedFile().getName());
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
    chooser.setSelectedFile(new File("report"));
    assertEquals("report", chooser.getSelectedFile().getName());

    ExtensionFileFilter filter = (ExtensionFileFilter) chooser.getFileFilter();
    // Directories are accepted whatever their name.
    assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
    // Only the part after the last dot counts, so a.b.html is an html file.
    assertTrue(filter.accept(new File("a.b.html")));
    assertFalse(filter.accept(new File("a.txt")));
    // A bare name with no dot gives null rather than the whole name.
    assertNull(ExtensionFileFilter.getExtension(new File("html")));
  }

  @Test
  public void findsComponentsAndWindows() {
    JFrame frame = new JFrame();
    JPanel outer = new JPanel();
    JPanel inner = new JPanel();
    JButton ok = new JButton("OK");
    JLabel label = new JLabel("a");
    label.setName("etykieta");
    inner.add(ok);
    outer.add(inner);
    outer.add(label);
    // Two buttons read OK, one inside inner and one directly in outer, so searching outer by that
    // text is ambiguous.
    outer.add(new JButton("OK"));
    frame.getContentPane().add(outer);
    JDialog dialog = new JDialog(frame);
    try {
      assertSame(label, ComponentFinder.findComponentByName(outer, JLabel.class, "etykieta"));
      assertSame(inner, ComponentFinder.findFirstComponent(outer, JPanel.class));
      // The search descends into inner before reaching later children of outer, so the OK button
      // inside inner is found before the one added to outer afterwards.
      assertSame(ok, ComponentFinder.findFirstComponent(outer, JButton.class));
      assertNull(ComponentFinder.findFirstComponent(inner, JLabel.class));
      assertSame(dialog, ComponentFinder.findFirstOwnedWindow(frame, JDialog.class));
      assertSame(ok, ComponentFinder.findButtonByText(inner, "OK"));
      // A duplicated text and an absent text both throw rather than return null.
      for(String text : new String[] {"OK", "Anuluj"}) {
        try {
          ComponentFinder.findButtonByText(outer, text);
          fail(text);
        } catch(RuntimeException expected) {
        }
      }
      try {
        // A name that belongs to a component of another class also throws.
        ComponentFinder.findComponentByName(outer, JButton.class, "etykieta");
        fail();
      } catch(RuntimeException expected) {
      }
      assertSame(frame, ComponentUtils.findWindow(ok));
      // A panel never added to a window gives null.
      assertNull(ComponentUtils.findWindow(new JPanel()));
      assertTrue(ComponentUtils.textPreferredSize("dłuższy tekst").width > ComponentUtils.textPreferredSize("a").width);
    } finally {
      frame.dispose();
    }
  }

  @Test
  public void standbyDialogIsOneAtATime() throws Exception {
    // invokeAndWait runs the checks on the event dispatch thread and waits, so every show and hide
    // happens before the test ends.
    SwingUtilities.invokeAndWait(() -> {
      StandbyDialog.showStandby(null, "Liczę");
      try {
        // A second show while one dialog is visible throws IllegalStateException.
        StandbyDialog.showStandby(null, "Drugi");
        fail();
      } catch(IllegalStateException expected) {
      }
      StandbyDialog dialog = findVisibleStandby();
      assertEquals("Liczę", ((JLabel) ComponentFinder.findFirstComponent(dialog.getContentPane(), JLabel.class)).getText());
      StandbyDialog.hideStandby();
      assertFalse(dialog.isVisible());
      // Once hideStandby has run, a dialog may be shown again.
      StandbyDialog.showStandby(null, "Znowu");
      StandbyDialog.hideStandby();
    });
  }

  /**
   * Scans every window the JVM knows for a visible StandbyDialog and returns null when none is
   * showing.
   */
  private static StandbyDialog findVisibleStandby() {
    for(java.awt.Window w : java.awt.Window.getWindows())
      if(w instanceof StandbyDialog && w.isVisible())
        return (StandbyDialog) w;
    return null;
  }

  @Test
  public void listModelKeepsOrder() {
    ListModel model = ListModels.toListModel(new Object[] {"b", "a"});
    assertEquals(2, model.getSize());
    // Elements keep their array order without sorting, so index 1 holds a.
    assertEquals("a", model.getElementAt(1));
  }

  @Test
  public void lookAndFeelsInstallTheirThemeAndBorder() throws Exception {
    try {
      UIManager.setLookAndFeel(new DarkMetalLookAndFeel());
      assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof DarkTheme);
      // Under DarkTheme the Metal white is expected to be black and panels grey 0x666666.
      assertEquals(Color.BLACK, new Color(MetalLookAndFeel.getWhite().getRGB()));
      assertEquals(new Color(0x66, 0x66, 0x66), new Color(UIManager.getColor("Panel.background").getRGB()));

      UIManager.setLookAndFeel(new AtBudzetLookAndFeel());
      JPopupMenu popup = new JPopupMenu();
      assertTrue(popup.getBorder() instanceof PopupMenuBorder);
      // Without an invoker the border is drawn in menuSelectColor; once a JMenu invokes the popup,
      // the corner turns 0x444444.
      assertEquals(AtBudzetLookAndFeel.menuSelectColor.getRGB(), cornerPixel(popup));
      popup.setInvoker(new JMenu("Plik"));
      assertEquals(new Color(0x44, 0x44, 0x44).getRGB(), cornerPixel(popup));
    } finally {
      // Plain Metal is restored so that later tests do not inherit either look and feel.
      UIManager.setLookAndFeel(new MetalLookAndFeel());
    }
  }

  /**
   * Paints only the border onto a transparent 10x10 image and returns the bottom-right pixel,
   * which the border covers.
   */
  private static int cornerPixel(JPopupMenu popup) {
    BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    popup.getBorder().paintBorder(popup, g, 0, 0, 10, 10);
    g.dispose();
    return image.getRGB(9, 9);
  }
}
