package yext.svg.view;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;

/**
 * The SVG drawing that {@link SVGNodeRealizer} and {@link SVGPainter} paint and hit-test.
 * An instance may be shared by several realizers and painters.
 */
public class SVGModel implements Cloneable {

  private URL svgURL;
  private GraphicsNode drawing;
  private Rectangle2D svgBounds;

  /**
   * Creates an empty model that is not initialized.
   */
  public SVGModel() {
  }

  /**
   * Creates a model for the drawing at the given URL.
   * @see #setSVGURL(java.net.URL)
   */
  public SVGModel(URL svgURL) {
    setSVGURL(svgURL);
  }

  public URL getSVGURL() {
    return svgURL;
  }

  /**
   * Loads the drawing from the given URL. A URL that cannot be read as SVG, or null,
   * leaves the model not initialized.
   */
  public void setSVGURL(URL svgURL) {
    this.svgURL = svgURL;
    drawing = null;
    svgBounds = null;
    if (svgURL == null) {
      return;
    }
    try {
      SAXSVGDocumentFactory factory =
          new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
      Document document = factory.createDocument(svgURL.toString());
      UserAgentAdapter agent = new UserAgentAdapter();
      BridgeContext context = new BridgeContext(agent, new DocumentLoader(agent));
      drawing = new GVTBuilder().build(context, document);
      Dimension2D size = context.getDocumentSize();
      svgBounds = new Rectangle2D.Double(0, 0, size.getWidth(), size.getHeight());
    } catch (Exception e) {
      // not readable or no SVG: the model stays not initialized
    }
  }

  public boolean isInitialized() {
    return drawing != null;
  }

  /**
   * Returns the original bounds of the drawing, or <code>null</code> when there is none.
   */
  public Rectangle2D getSvgBounds() {
    return svgBounds;
  }

  /**
   * Paints the drawing scaled into the given box.
   */
  public void paint(Graphics2D gfx, double x, double y, double width, double height) {
    if (drawing == null) {
      return;
    }
    AffineTransform old = gfx.getTransform();
    gfx.translate(x, y);
    gfx.scale(width / svgBounds.getWidth(), height / svgBounds.getHeight());
    drawing.paint(gfx);
    gfx.setTransform(old);
  }

  /**
   * Returns whether the point, mapped proportionally from the given box into the drawing,
   * lies on one of the drawing's painted shapes.
   */
  public boolean contains(double x, double y, double boxX, double boxY, double boxWidth, double boxHeight) {
    return drawing.contains(new Point2D.Double(
        (x - boxX) * svgBounds.getWidth() / boxWidth,
        (y - boxY) * svgBounds.getHeight() / boxHeight));
  }

  /**
   * Returns a copy that can be given another URL without changing this model.
   */
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.getMessage());
    }
  }

  /**
   * Writes the state of this model.
   */
  public void serialize(ObjectOutputStream out) throws IOException {
    out.writeObject(svgURL);
  }

  /**
   * Reads the state written by {@link #serialize(ObjectOutputStream)} into this model and loads it.
   */
  public void serialize(ObjectInputStream in) throws IOException, ClassNotFoundException {
    setSVGURL((URL) in.readObject());
  }
}
