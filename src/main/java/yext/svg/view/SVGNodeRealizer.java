package yext.svg.view;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

import y.io.BadVersionException;
import y.view.NodeRealizer;
import y.view.YRenderingHints;

/**
 * A custom {@link y.view.NodeRealizer} 
 * that can render a SVG image on the graph.
 * <p>
 * Note that this custom NodeRealizer uses an instance of {@link yext.svg.view.SVGModel}
 * for rendering purposes. In contrast to creating an SVG graph node by using 
 * an instance of {@link y.view.GenericNodeRealizer} in conjunction with
 * {@link yext.svg.view.SVGPainter} this realizer provides 
 * both the painting implementation and the corresponding data for the graph node.
 * Thus, it can be seen as self-contained implementation of an SVG graph node.
 * </p>
 * <p> 
 * Usage examples:
 * <ul>
 * <li>
 * <pre>// creates a graph node with a built-in SVG image in its default size.
 * Node node = graph.createNode();
 * graph.setRealizer(node, new SVGNodeRealizer(SVGNodeRealizer.class.getResource("svg/cheese.svg")));
 * graph.getRealizer(node).setLabelText("SVG Node");
 * </pre>
 * </li>
 * <li>
 * <pre>// creates a SVGNodeRealizer with a built-in SVG image 
 * // and sets this resulting SVGNodeRealizer as default
 * // so that new nodes will have the built-in SVG image as their visual
 * // representation.
 * graph.setDefaultNodeRealizer(
 *     new SVGNodeRealizer(
 *         SVGNodeRealizer.class.getResource("svg/cheese.svg")));
 * </pre>
 * </li>
 * </ul>
 * </p>
 * @see SVGPainter
 */
public class SVGNodeRealizer extends NodeRealizer {

  /**
   * Set by setModel without copying, so a model passed to several realizers is shared by them; the
   * copy constructor clones it instead.
   */
  SVGModel model;
  boolean usingVisualBounds;

  /**
   * Creates an instance using no svg image as visual representation.
   * @see #SVGNodeRealizer(java.net.URL)
   */
  public SVGNodeRealizer() {
    initialize();
  }
  
  /**
   * Creates an instance using the given {@link SVGModel}
   * and sizes it to the original size of the drawing.
   * @see #setModel(SVGModel)
   */
  public SVGNodeRealizer(SVGModel model) {
    this();
    // Replaces the empty model made by initialize, so that setToOriginalSize measures the given
    // drawing.
    this.model = model;
    setToOriginalSize();
  }
  
  /**
   * Creates an instance with the specified <code>svgURL</code>.
   * @see #setSVGURL(java.net.URL)
   */
  public SVGNodeRealizer(URL svgURL) {
    this();
    setSVGURL(svgURL);    
    // If the model is not initialized or has no bounds, this leaves the default size in place.
    setToOriginalSize();
  }
  
  /**
   * Copy constructor.
   */
  public SVGNodeRealizer(NodeRealizer nr) {
    super(nr);
    if(nr instanceof SVGNodeRealizer) {
      SVGNodeRealizer snr = (SVGNodeRealizer)nr;
      // Cloned so the copy can be changed without affecting the source. The visual-bounds flag is
      // carried over so both hit-test alike.
      model = (SVGModel)snr.model.clone();
      usingVisualBounds = snr.usingVisualBounds;
    } else {
      // A non-SVG source keeps its geometry from super but gets an empty model. Its label
      // placement is reset to the default set by initialize.
      initialize();
    }
  }

  private void initialize() {
    model = new SVGModel();
    // centered label inside the node
    getLabel().setModel((byte) 5);
    getLabel().setPosition((byte) 109);
  }

  /** 
   * Overridden to return a 
   * <code>SVGNodeRealizer</code>
   * always.
   */
  public NodeRealizer createCopy(NodeRealizer nr) {
    return new SVGNodeRealizer(nr);
  }
  
  public boolean findIntersection(double px, double py, double qx, double qy, Point2D iscts) {
    // A zero-length segment cannot cross the border, so no intersection is reported.
    if (px == qx && py == qy) {
      return false;
    }
    
    // Only a segment running from inside to outside yields an intersection. Since contains honors
    // visual bounds, both ends are tested against the same shape used for hit testing.
    if (contains(px, py)) {
      if (!contains(qx, qy)) {
        super.findIntersection(px, py, qx, qy, iscts);
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Returns the URL of the SVG resource 
   * associated with this realizer.
   */
  public URL getSVGURL() {
    return model.getSVGURL();
  }

  /**
   * Sets the URL of the SVG resource 
   * that should be used for the visual representation of this realizer.
   */
  public void setSVGURL(URL svgURL) {
    model.setSVGURL(svgURL);
  }
  
  /**
   * Returns the <code>SVGModel</code> used by this realizer.
   * This model can be used to share
   * the model between several graphs and individual nodes.
   * 
   * @return the <code>SVGModel</code> used by this realizer. 
   * 
   * @see #setModel(SVGModel)
   */
  public SVGModel getModel() {
    return model;
  }
  
  /**
   * Sets the <code>SVGModel</code> 
   * to be used by this realizer.
   * @param model the <code>SVGModel</code>
   * to be used by this realizer.
   */
  public void setModel(SVGModel model) { 
    this.model = model;
  }

  /**
   * Sets the size so that it matches the size of the original drawing.
   */
  public void setToOriginalSize() {
    // Without an initialized model and its bounds, the current size is kept.
    if(model.isInitialized()) {
      Rectangle2D svg = model.getSvgBounds();
      if(svg != null) {
        setSize(svg.getWidth(), svg.getHeight());
      }
    }
  }
  
  public boolean isUsingVisualBounds() {
    return usingVisualBounds;
  }

  public void setUsingVisualBounds(boolean usingVisualBounds) {
    this.usingVisualBounds = usingVisualBounds;
    invalidatePortPositions();  // have to invalidate ports because of different shape
    setEdgesDirty();
  }

  public boolean contains(double x, double y) {
    // Visual-bounds testing needs an initialized model; until then the rectangle test of super
    // applies.
    if (isUsingVisualBounds() && model.isInitialized()) {
      // compute proportional location:
      return model.contains(x, y, getX(), getY(), getWidth(), getHeight());
    } else {
      return super.contains(x, y);
    }
  }

  public void paintNode(Graphics2D graphics) {
    // The drawing is painted first so hot spots, ports and label end up on top of it.
    if(model.isInitialized()) {
      model.paint(graphics, getX(), getY(), getWidth(), getHeight());
    }
    
    if (isSelected() && YRenderingHints.isSelectionPaintingEnabled(graphics)) {
          paintHotSpots(graphics);
    }

    // Ports and label are painted unless their hint is explicitly off; an unset hint counts as on.
    if (!(YRenderingHints.VALUE_NODE_PORT_PAINTING_OFF.equals(graphics.getRenderingHint(YRenderingHints.KEY_NODE_PORT_PAINTING)))) {
          paintPorts(graphics);
    }

    if (!(YRenderingHints.VALUE_NODE_LABEL_PAINTING_OFF.equals(graphics.getRenderingHint(YRenderingHints.KEY_NODE_LABEL_PAINTING)))) {
          paintText(graphics);
    }
  }
  
  /**
   * Write this instance into the specified ObjectOutputStream
   * @param out the specified ObjectOutputStream.
   * @throws IOException thrown by the specified ObjectOutputStream.
   */
  public void write(ObjectOutputStream out) throws IOException {
    // Version byte checked by read. Version 0 stored only the URL, version 1 stores the whole
    // model. The order of version, super state, then model must match read.
    out.writeByte(1);
    super.write(out);
    getModel().serialize(out);
  }

  /**
   * Reads a new instance of this class from the specified ObjectInputStream.
   * @param in the specified ObjectInputStream.
   * @throws IOException thrown by the specified ObjectInputStream.
   * @throws ClassNotFoundException thrown by the specified ObjectInputStream.
   */
  public void read(ObjectInputStream in) throws IOException,
      ClassNotFoundException {
    // Fields are read in the order write emits them; any unknown version byte is rejected.
    switch (in.readByte()) {
    case 0:
      super.read(in);
      setSVGURL((URL)in.readObject());
      break;
    case 1:
      super.read(in);
      // Fills the existing model rather than creating a new one, so a model shared with others
      // changes for them too.
      getModel().serialize(in);
      break;
    default:
      throw new BadVersionException();
    }
  }

}
