package yext.svg.view;

import java.awt.Graphics2D;
import java.net.URL;

import y.view.AbstractCustomNodePainter;
import y.view.GenericNodeRealizer;
import y.view.NodeRealizer;

/**
 * A custom {@link y.view.AbstractCustomNodePainter} that can paint an SVG image at the location
 * of a node on the graph.
 * @see SVGNodeRealizer
 */
public class SVGPainter extends AbstractCustomNodePainter 
  implements GenericNodeRealizer.ContainsTest
{
  private SVGModel model;
  private boolean usingVisualBounds;
  
  /**
   * Creates a new instance using the specified <code>svgURL</code>.
   * @param svgURL the URL for the SVG image used as visual representation.
   */
  public SVGPainter(URL svgURL) {
    // A painter built from a URL gets its own model, while one built from a model shares it.
    model = new SVGModel(svgURL);
  }

  /**
   * Creates a new instance using the specified <code>SVGModel</code>.
   * @param model the <code>SVGModel</code> used for rendering.
   * @see #getModel()
   */
  public SVGPainter(SVGModel model) {
    this.model = model;
  }

  protected void paintNode(NodeRealizer realizer, Graphics2D gfx, boolean simple) {
    // Invisible nodes are not drawn; the simple flag does not change the output.
    if(realizer.isVisible()) {
      model.paint(gfx, realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
    }
  }

  public boolean contains(NodeRealizer realizer, double x, double y) {
    // Visual-bounds testing needs an initialized model; otherwise a plain rectangle test is used.
    if (isUsingVisualBounds() && model.isInitialized()) {
      // compute proportional location:
      return model.contains(x, y, realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
    } else {
      // use default implementation
      double rx = realizer.getX();
      double ry = realizer.getY();
      // Both borders are inclusive, so a point exactly on the edge counts as inside.
      return x >= rx && x <= rx + realizer.getWidth()
              && y >= ry && y <= ry + realizer.getHeight();
    }
  }

  /**
   * Returns the model for this painter.
   * This model can be used to share
   * the model between several graphs and individual nodes.
   * @return the <code>SVGModel</code> for this painter. 
   * @see #setModel(SVGModel)
   */
  public SVGModel getModel() {
    return model;
  }
  
  /**
   * Sets the <code>SVGModel</code> 
   * to be used by this painter.
   * @param model the <code>SVGModel</code>
   * to be used by this painter.
   */
  public void setModel(SVGModel model) { 
    this.model = model;
  }

  public boolean isUsingVisualBounds() {
    return usingVisualBounds;
  }

  public void setUsingVisualBounds(boolean usingVisualBounds) {
    // Takes effect at the next contains call; port positions and edges are not refreshed here.
    this.usingVisualBounds = usingVisualBounds;
  }
}
