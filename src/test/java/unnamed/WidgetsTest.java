package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WidgetsTest {
	static final class Item implements PageItem {
		final String text;

		Item(String text) {
			this.text = text;
		}

		public Color getColor() {
			return null;
		}

		public String toString() {
			return text;
		}
	}

	static Vector<Item> items(String... texts) {
		Vector<Item> v = new Vector<>();
		for (String t : texts)
			v.add(new Item(t));
		return v;
	}

	private static Vector<String> shown(PagedButtonPanel panel) {
		Vector<String> texts = new Vector<>();
		java.awt.Container bottom = (java.awt.Container) panel.getComponent(2);
		for (java.awt.Component c : bottom.getComponents())
			texts.add(((JButton) c).getText());
		return texts;
	}

	@Test
	void pagedPanelPagesAndOpensSubLevels() throws Exception {
		PageDataProvider provider = (level, item) -> level == 0 ? items("a", "b", "c", "d", "e")
				: ((Item) item).text.equals("a") ? items("a1", "a2") : null;
		SwingUtilities.invokeAndWait(() -> {
			PagedButtonPanel panel = new PagedButtonPanel(provider, 12, true, 2, 1, false);
			assertEquals(Arrays.asList("a", "b"), shown(panel));
			new NextPageListener(panel).actionPerformed(null);
			new NextPageListener(panel).actionPerformed(null);
			assertEquals(Arrays.asList("e"), shown(panel));
			new NextPageListener(panel).actionPerformed(null); // last page: stays
			assertEquals(2, panel.currentPage);
			new PreviousPageListener(panel).actionPerformed(null);
			assertEquals(Arrays.asList("c", "d"), shown(panel));
			panel.start.doClick();
			((JButton) ((java.awt.Container) panel.getComponent(2)).getComponent(0)).doClick(); // "a"
			assertEquals(Arrays.asList("a1", "a2"), shown(panel));
			assertEquals(2, panel.topPanel.getComponentCount()); // start + level "a"
			((JButton) ((java.awt.Container) panel.getComponent(2)).getComponent(1)).doClick(); // leaf a2
			assertTrue(panel.clickMadeInCurrentPage);
			assertEquals(Arrays.asList("a1", "a2"), shown(panel));
		});
	}

	@Test
	void sortableTableHeaderClickSortsAndFlips() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ListTableModel tm = new ListTableModel(new String[] { "n" }, new Class[] { String.class }, (row, col) -> row);
			SortableTable table = new SortableTable(tm, col -> Comparator.naturalOrder());
			table.setData(new Vector<>(Arrays.asList("b", "c", "a")));
			table.getTableHeader().setSize(100, 20);
			table.getColumnModel().getColumn(0).setWidth(100);
			MouseEvent click = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
			new HeaderClickListener(table).mouseClicked(click);
			assertEquals(Arrays.asList("a", "b", "c"), tm.data);
			assertTrue(table.isSortedColumn(0) && table.isAscending());
			new HeaderClickListener(table).mouseClicked(click);
			assertEquals("c", tm.getValueAt(0, 0));
			table.setData(new Vector<>(Arrays.asList("z")));
			assertFalse(table.isSortedColumn(0));
		});
	}

	@Test
	void selectionDialogKeepsClickedItemAndAllWhenClosed() throws Exception {
		Vector<Object> choices = new Vector<>(Arrays.asList("Masa 1", "Masa 2"));
		CompletableFuture<SelectionDialog> f = CompletableFuture.supplyAsync(() -> new SelectionDialog(2, choices, true, false));
		SwingDriver.click(SwingDriver.waitDialog(d -> true), "Masa 2");
		SelectionDialog d = f.get();
		assertEquals("Masa 2", d.selected);
		assertFalse(d.isAllSelected());

		CompletableFuture<SelectionDialog> g = CompletableFuture.supplyAsync(() -> new SelectionDialog(2, new Vector<>(Arrays.asList("x"))));
		javax.swing.JDialog shown = SwingDriver.waitDialog(x -> true);
		SwingUtilities.invokeAndWait(shown::dispose); // closed without a choice
		assertNull(g.get().selected);
		assertTrue(g.get().isAllSelected());
	}
}
