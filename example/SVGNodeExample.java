/*
 * Loads an SVG drawing, paints it as two nodes side by side into a white image and saves the image
 * as PNG. The first node is an SVG realizer sized to its drawing. The second is a generic realizer
 * whose painter and contains test are one painter built on the first node's model. Each node's
 * class, position and size are printed as it is painted.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import y.view.GenericNodeRealizer;
import y.view.NodeRealizer;
import yext.svg.view.SVGNodeRealizer;
import yext.svg.view.SVGPainter;

/**
 * Paints an SVG file (first argument) as two graph nodes into a PNG (second argument).
 */
public class SVGNodeExample {

  public static void main(String[] args) throws Exception {
    // Without arguments, the drawing stored as a resource beside the realizer class is used, and
    // the image goes to nodes.png in the working directory.
    URL svg = args.length > 0 ? new File(args[0]).toURI().toURL()
        : SVGNodeRealizer.class.getResource("svg/cheese.svg");
    File png = new File(args.length > 1 ? args[1] : "nodes.png");

    SVGNodeRealizer first = new SVGNodeRealizer(svg);
    first.setLocation(20, 20);
    first.setLabelText("SVG Node");
    // The painter shares the first node's model, so both nodes show the same drawing and a URL set
    // on either one changes both.
    SVGPainter painter = new SVGPainter(first.getModel());
    GenericNodeRealizer second = new GenericNodeRealizer(painter, painter);
    // The second node is twice as wide and 1.5 times as high as the first, so its drawing is
    // stretched; a drawing 64 wide is painted 128 wide.
    second.setSize(first.getWidth() * 2, first.getHeight() * 1.5);
    second.setLocation(first.getX() + first.getWidth() + 20, 20);

    // The width reaches 20 past the right node's edge; the extra 40 in height is the 20 top offset
    // of both nodes plus a 20 margin below.
    BufferedImage image = new BufferedImage((int) (second.getX() + second.getWidth()) + 20,
        (int) Math.max(first.getHeight(), second.getHeight()) + 40, BufferedImage.TYPE_INT_RGB);
    Graphics2D gfx = image.createGraphics();
    gfx.setColor(Color.WHITE);
    gfx.fillRect(0, 0, image.getWidth(), image.getHeight());
    gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    NodeRealizer[] nodes = {first, second};
    for (int i = 0; i < nodes.length; i++) {
      nodes[i].paintNode(gfx);
      System.out.println(nodes[i].getClass().getSimpleName() + ": " + nodes[i].getX() + ", "
          + nodes[i].getY() + ", " + nodes[i].getWidth() + " x " + nodes[i].getHeight());
    }
    gfx.dispose();
    ImageIO.write(image, "png", png);
  }
}
