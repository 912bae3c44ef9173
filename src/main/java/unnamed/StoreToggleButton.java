package unnamed;

import javax.swing.JToggleButton;

/** A store button of TransferSelectDialog: picking it sets the dialog's source (STANGA) or destination. */
public final class StoreToggleButton extends JToggleButton {
	public StoreToggleButton(TransferSelectDialog dialog, Store store, Integer side) {
		super(store.name);
		addActionListener(e -> {
			// Uses equals, not ==, because side is an Integer; any other side, null included,
			// picks the destination.
			if (dialog.STANGA.equals(side))
				dialog.sursa = store;
			else
				dialog.destinatie = store;
		});
	}
}
