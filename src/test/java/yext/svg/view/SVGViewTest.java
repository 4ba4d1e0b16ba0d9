/*
 * Tests SVG node realizers and the SVG painter against a generated 120 by 80 drawing whose left
 * half is red. The tests cover sizing from the drawing, painting with and without labels, and hit
 * tests on the rectangle or on the drawn shape. They also cover border intersections, copies,
 * writing and reading with a version byte, and a model shared by a realizer and a painter. Helpers
 * write the drawing file, paint a node into a 240 by 160 ARGB image and return its pixels, and
 * write a node into a stream to read back.
 */
package yext.svg.view;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;

import y.io.BadVersionException;
import y.view.GenericNodeRealizer;
import y.view.NodeRealizer;
import y.view.YRenderingHints;

public class SVGViewTest {
  static final int RED = 0xffff0000;

  /** A 120 by 80 drawing whose left half is filled red and whose right half is empty. */
  static URL halfRed() throws IOException {
    File file = File.createTempFile("node", ".svg");
    // The file is removed when the JVM exits, so each call leaves no file behind.
    file.deleteOnExit();
    Writer writer = new FileWriter(file);
    writer.write("<svg xmlns='http://www.w3.org/2000/svg' width='120' height='80'>"
        + "<rect width='60' height='80' fill='red'/></svg>");
    writer.close();
    return file.toURI().toURL();
  }

  /** The pixels, 240 a row, of the node painted into a 240 by 160 image. */
  static int[] paint(NodeRealizer node, boolean labelOff) {
    BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_ARGB);
    Graphics2D gfx = image.createGraphics();
    if (labelOff) {
      gfx.setRenderingHint(YRenderingHints.KEY_NODE_LABEL_PAINTING,
          YRenderingHints.VALUE_NODE_LABEL_PAINTING_OFF);
    }
    node.paintNode(gfx);
    // Painting must restore the transform it changed; otherwise later painting on the same
    // graphics would be scaled again.
    assertTrue(gfx.getTransform().isIdentity());
    // Pixels come row by row, so pixel (x, y) sits at index y * 240 + x; untouched pixels stay 0,
    // fully transparent.
    return image.getRGB(0, 0, 240, 160, null, 0, 240);
  }

  /** The node written by its own write method, to be read back. */
  static ObjectInputStream saved(NodeRealizer node) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    node.write(out);
    out.close();
    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  public void nodeFromUrlTakesOriginalSize() throws Exception {
    SVGNodeRealizer node = new SVGNodeRealizer(halfRed());
    assertEquals(120, node.getWidth(), 0);
    assertEquals(80, node.getHeight(), 0);
    node = new SVGNodeRealizer(SVGNodeRealizer.class.getResource("svg/cheese.svg"));
    assertTrue(node.getModel().isInitialized());
    assertEquals(64, node.getWidth(), 0);
    // An unreadable URL leaves the model not initialized, and the size stays that of a realizer
    // made without a URL.
    node = new SVGNodeRealizer(new File("no such.svg").toURI().toURL());
    assertFalse(node.getModel().isInitialized());
    assertEquals(new SVGNodeRealizer().getWidth(), node.getWidth(), 0);
  }

  @Test
  public void paintsScaledDrawingThenLabel() throws Exception {
    SVGNodeRealizer node = new SVGNodeRealizer(halfRed());
    node.setSize(240, 160);
    int[] drawing = paint(node, false);
    // At 240 by 160 the drawing is scaled by two, so the red half covers x below 120: (110, 150)
    // is red and (130, 10) stays empty.
    assertEquals(RED, drawing[150 * 240 + 110]);
    assertEquals(0, drawing[10 * 240 + 130]);
    node.setLabelText("Label");
    // The label changes the pixels, but with label painting turned off the image equals the
    // unlabeled one, so the label adds only itself on top.
    assertFalse(Arrays.equals(drawing, paint(node, false)));
    assertArrayEquals(drawing, paint(node, true));
  }

  @Test
  public void containsIsRectangleOrDrawing() throws Exception {
    SVGNodeRealizer node = new SVGNodeRealizer(halfRed());
    node.setLocation(10, 10);
    node.setSize(240, 160);
    // The node spans 10 to 250 by 10 to 170. With visual bounds, (200, 50) maps to x 95 of the
    // drawing, in the empty half, and (120, 50) maps to x 55, in the red half.
    assertTrue(node.contains(200, 50));
    node.setUsingVisualBounds(true);
    assertFalse(node.contains(200, 50));
    assertTrue(node.contains(120, 50));
  }

  @Test
  public void findIntersectionClipsAtBorder() throws Exception {
    SVGNodeRealizer node = new SVGNodeRealizer(halfRed());
    Point2D p = new Point2D.Double();
    // The node is at (0, 0), 120 by 80: the segment from (30, 40) leaves the rectangle at x 120
    // but leaves the red shape at x 60.
    assertTrue(node.findIntersection(30, 40, 200, 40, p));
    assertEquals(120, p.getX(), 0.01);
    node.setUsingVisualBounds(true);
    assertTrue(node.findIntersection(30, 40, 200, 40, p));
    assertEquals(60, p.getX(), 0.01);
    assertEquals(40, p.getY(), 0.01);
    // No point is reported for a zero-length segment, a segment that starts outside, or one that
    // ends inside the shape.
    assertFalse(node.findIntersection(30, 40, 30, 40, p));
    assertFalse(node.findIntersection(200, 40, 30, 40, p));
    assertFalse(node.findIntersection(30, 40, 50, 40, p));
  }

  @Test
  public void copiesHaveTheirOwnModel() throws Exception {
    SVGNodeRealizer node = new SVGNodeRealizer(halfRed());
    node.setUsingVisualBounds(true);
    // The copy keeps the flag but gets its own model, so clearing its URL leaves the original
    // loaded. A copy taken from a generic realizer gets an uninitialized model.
    SVGNodeRealizer copy = (SVGNodeRealizer) node.createCopy(node);
    assertTrue(copy.isUsingVisualBounds());
    copy.setSVGURL(null);
    assertNotNull(node.getSVGURL());
    assertTrue(node.getModel().isInitialized());
    copy = (SVGNodeRealizer) node.createCopy(new GenericNodeRealizer(null, null));
    assertFalse(copy.getModel().isInitialized());
  }

  @Test
  public void writeThenReadAndOldVersions() throws Exception {
    URL url = halfRed();
    SVGNodeRealizer node = new SVGNodeRealizer(url);
    node.setLocation(5, 6);
    SVGNodeRealizer back = new SVGNodeRealizer();
    back.read(saved(node));
    assertEquals(6, back.getY(), 0);
    assertEquals(120, back.getWidth(), 0);
    assertTrue(back.getModel().isInitialized());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    // This builds an old-format stream by hand: version byte 0, the plain realizer data, then the
    // URL. Read must still recover the location and the URL from it.
    out.writeByte(0);
    new GenericNodeRealizer(node).write(out);
    out.writeObject(url);
    out.close();
    back = new SVGNodeRealizer();
    back.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertEquals(5, back.getX(), 0);
    assertEquals(url, back.getSVGURL());

    bytes = new ByteArrayOutputStream();
    out = new ObjectOutputStream(bytes);
    // An unknown version byte, here 2, must make read throw.
    out.writeByte(2);
    out.close();
    try {
      back.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
      fail();
    } catch (BadVersionException expected) {
    }
  }

  @Test
  public void sharedModelChangesForAll() throws Exception {
    SVGModel model = new SVGModel();
    SVGNodeRealizer node = new SVGNodeRealizer(model);
    SVGPainter painter = new SVGPainter(model);
    node.setSVGURL(halfRed());
    // The URL was set through the realizer, yet the painter sharing that model paints red at (5,
    // 5).
    assertEquals(RED, paint(new GenericNodeRealizer(painter, painter), false)[5 * 240 + 5]);
    // Reading a realizer saved without a URL clears the shared model, which the painter sees as
    // well.
    node.read(saved(new SVGNodeRealizer()));
    assertFalse(painter.getModel().isInitialized());
  }

  @Test
  public void painterDrawsVisibleNodesAndHitTests() throws Exception {
    SVGPainter painter = new SVGPainter(halfRed());
    GenericNodeRealizer node = new GenericNodeRealizer(painter, painter);
    node.setSize(120, 80);
    assertEquals(RED, paint(node, false)[40 * 240 + 30]);
    node.setVisible(false);
    // An invisible node paints nothing, while hit tests still work.
    assertEquals(0, paint(node, false)[40 * 240 + 30]);
    // The rectangle test includes its borders, so (120, 80) is inside and (121, 40) is not.
    assertTrue(node.contains(120, 80));
    assertFalse(node.contains(121, 40));
    painter.setUsingVisualBounds(true);
    // With visual bounds, (100, 40) falls in the empty right half and (30, 40) in the red half.
    assertFalse(node.contains(100, 40));
    assertTrue(node.contains(30, 40));
  }
}
