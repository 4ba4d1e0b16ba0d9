// A plain stand-in for the graph library, not the library (see README).
package y.view;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class NodeRealizer {
  private double x;
  private double y;
  private double width = 30;
  private double height = 30;
  private NodeLabel label = new NodeLabel();
  private boolean selected;
  private boolean visible = true;

  public NodeRealizer() {
  }

  public NodeRealizer(NodeRealizer nr) {
    x = nr.x;
    y = nr.y;
    width = nr.width;
    height = nr.height;
    label.text = nr.label.text;
    label.model = nr.label.model;
    label.position = nr.label.position;
    selected = nr.selected;
    visible = nr.visible;
  }

  public abstract NodeRealizer createCopy(NodeRealizer nr);

  public abstract void paintNode(Graphics2D gfx);

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public NodeLabel getLabel() {
    return label;
  }

  public void setLabelText(String text) {
    label.text = text;
  }

  /** The node's rectangle, borders inclusive. */
  public boolean contains(double x, double y) {
    return x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height;
  }

  /**
   * Finds by bisection where the segment from p to q crosses the border of whatever shape
   * {@link #contains(double, double)} answers for, and stores that point.
   */
  public boolean findIntersection(double px, double py, double qx, double qy, Point2D iscts) {
    for (int i = 0; i < 40; i++) {
      double mx = (px + qx) / 2;
      double my = (py + qy) / 2;
      if (contains(mx, my)) {
        px = mx;
        py = my;
      } else {
        qx = mx;
        qy = my;
      }
    }
    iscts.setLocation(px, py);
    return true;
  }

  public void paintHotSpots(Graphics2D gfx) {
    gfx.setColor(Color.BLACK);
    for (int i = 0; i < 4; i++) {
      gfx.fill(new Rectangle2D.Double(x + (i % 2) * width - 2, y + (i / 2) * height - 2, 5, 5));
    }
  }

  public void paintText(Graphics2D gfx) {
    if (label.text == null || label.text.length() == 0) {
      return;
    }
    FontMetrics metrics = gfx.getFontMetrics();
    gfx.setColor(Color.BLACK);
    gfx.drawString(label.text, (float) (x + (width - metrics.stringWidth(label.text)) / 2),
        (float) (y + (height - metrics.getHeight()) / 2 + metrics.getAscent()));
  }

  // The stand-in keeps no ports or edges.
  public void paintPorts(Graphics2D gfx) {
  }

  public void invalidatePortPositions() {
  }

  public void setEdgesDirty() {
  }

  /**
   * This stub writes only the bounds and the label text, while the library's realizer also writes
   * more of its state, such as its colors.
   */
  public void write(ObjectOutputStream out) throws IOException {
    out.writeDouble(x);
    out.writeDouble(y);
    out.writeDouble(width);
    out.writeDouble(height);
    out.writeObject(label.text);
  }

  public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
    setLocation(in.readDouble(), in.readDouble());
    setSize(in.readDouble(), in.readDouble());
    label.text = (String) in.readObject();
  }
}
