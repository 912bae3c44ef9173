package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that deliberately does nothing when triggered.
 */
public final class PlaceholderActionListener2 implements ActionListener {
  @Override
  public final void actionPerformed(ActionEvent event) {
  }
}
