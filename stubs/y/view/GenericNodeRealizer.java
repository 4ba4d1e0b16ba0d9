// A plain stand-in for the graph library, not the library (see README).
package y.view;

import java.awt.Graphics2D;

public class GenericNodeRealizer extends NodeRealizer {
  private Painter painter;
  private ContainsTest containsTest;

  /**
   * The library's realizer takes its painter and contains test from a registered configuration,
   * not from constructor arguments.
   */
  public GenericNodeRealizer(Painter painter, ContainsTest containsTest) {
    this.painter = painter;
    this.containsTest = containsTest;
  }

  public GenericNodeRealizer(NodeRealizer nr) {
    super(nr);
    if (nr instanceof GenericNodeRealizer) {
      painter = ((GenericNodeRealizer) nr).painter;
      containsTest = ((GenericNodeRealizer) nr).containsTest;
    }
  }

  public NodeRealizer createCopy(NodeRealizer nr) {
    return new GenericNodeRealizer(nr);
  }

  public void paintNode(Graphics2D gfx) {
    if (painter != null) {
      painter.paint(this, gfx);
    }
  }

  public boolean contains(double x, double y) {
    return containsTest == null ? super.contains(x, y) : containsTest.contains(this, x, y);
  }

  public interface Painter {
    void paint(NodeRealizer context, Graphics2D gfx);
  }

  public interface ContainsTest {
    boolean contains(NodeRealizer context, double x, double y);
  }
}
