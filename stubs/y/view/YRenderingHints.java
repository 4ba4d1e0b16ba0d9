// A plain stand-in for the graph library, not the library (see README).
package y.view;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class YRenderingHints {
  public static final RenderingHints.Key KEY_NODE_PORT_PAINTING = new Key(1);
  public static final Object VALUE_NODE_PORT_PAINTING_OFF = "node port painting off";
  public static final RenderingHints.Key KEY_NODE_LABEL_PAINTING = new Key(2);
  public static final Object VALUE_NODE_LABEL_PAINTING_OFF = "node label painting off";
  public static final RenderingHints.Key KEY_SELECTION_PAINTING = new Key(3);
  public static final Object VALUE_SELECTION_PAINTING_OFF = "selection painting off";

  private YRenderingHints() {
  }

  public static boolean isSelectionPaintingEnabled(Graphics2D gfx) {
    return !VALUE_SELECTION_PAINTING_OFF.equals(gfx.getRenderingHint(KEY_SELECTION_PAINTING));
  }

  private static class Key extends RenderingHints.Key {
    Key(int id) {
      super(id);
    }

    public boolean isCompatibleValue(Object value) {
      return value instanceof String;
    }
  }
}
