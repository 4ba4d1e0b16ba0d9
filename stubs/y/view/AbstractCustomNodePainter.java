// A plain stand-in for the graph library, not the library (see README).
package y.view;

import java.awt.Graphics2D;

public abstract class AbstractCustomNodePainter implements GenericNodeRealizer.Painter {

  public void paint(NodeRealizer context, Graphics2D gfx) {
    paintNode(context, gfx, false);
  }

  protected abstract void paintNode(NodeRealizer context, Graphics2D gfx, boolean simple);
}
