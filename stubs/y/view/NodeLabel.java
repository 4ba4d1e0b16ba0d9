// A plain stand-in for the graph library, not the library (see README).
package y.view;

public class NodeLabel {
  String text = "";
  byte model;
  byte position;

  public void setModel(byte model) {
    this.model = model;
  }

  public void setPosition(byte position) {
    this.position = position;
  }
}
