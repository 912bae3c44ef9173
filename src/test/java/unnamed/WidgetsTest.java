/*
 * Tests the program's Swing widgets by building them and driving their listeners directly, with no
 * window shown. Each UI step runs inside SwingUtilities.invokeAndWait, and invokeAndWait passes a
 * failed assertion back to the test thread. The tests cover paging through item buttons and
 * opening sub-levels, button and cell colours, the search combo's filtering, item equality in hash
 * sets, header-click sorting and the selection dialog. Only the selection dialog test runs its
 * constructor on a pool thread, so the test thread stays free to find and answer the dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import net.miginfocom.swing.MigLayout;

import org.junit.jupiter.api.Test;

class WidgetsTest {
	/**
	 * A page item whose colour starts as null and is set by a test, and whose toString is the text
	 * the shown() assertions compare.
	 */
	static final class Item implements PageItem {
		final String text;
		Color color;

		Item(String text) {
			this.text = text;
		}

		public Color getColor() {
			return color;
		}

		public String toString() {
			return text;
		}
	}

	/**
	 * Builds new Item objects on every call, so each provider request gets its own list.
	 */
	static Vector<Item> items(String... texts) {
		Vector<Item> v = new Vector<>();
		for (String t : texts)
			v.add(new Item(t));
		return v;
	}

	/**
	 * Reads the current page's button texts from the panel's third child. Every child there is
	 * cast to JButton, so any other component would throw ClassCastException.
	 */
	private static Vector<String> shown(PagedButtonPanel panel) {
		Vector<String> texts = new Vector<>();
		java.awt.Container bottom = (java.awt.Container) panel.getComponent(2);
		for (java.awt.Component c : bottom.getComponents())
			texts.add(((JButton) c).getText());
		return texts;
	}

	@Test
	void pagedPanelPagesAndOpensSubLevels() throws Exception {
		// Level 0 gives five items. Below that, only "a" has children; any other item gives null,
		// which this test treats as a leaf.
		PageDataProvider provider = (level, item) -> level == 0 ? items("a", "b", "c", "d", "e")
				: ((Item) item).text.equals("a") ? items("a1", "a2") : null;
		SwingUtilities.invokeAndWait(() -> {
			PagedButtonPanel panel = new PagedButtonPanel(provider, 12, true, 2, 1, false);
			assertEquals(Arrays.asList("a", "b"), shown(panel));
			// Two steps forward from page 0 reach the last page, which holds only "e": the five
			// items show as [a,b], [c,d], [e].
			new NextPageListener(panel).actionPerformed(null);
			new NextPageListener(panel).actionPerformed(null);
			assertEquals(Arrays.asList("e"), shown(panel));
			new NextPageListener(panel).actionPerformed(null); // last page: stays
			// Page numbers start at 0, so the third page is 2.
			assertEquals(2, panel.currentPage);
			new PreviousPageListener(panel).actionPerformed(null);
			assertEquals(Arrays.asList("c", "d"), shown(panel));
			// Returns to the first page of the top level. Without this, button 0 would be "c",
			// because the previous step left the panel on [c,d].
			panel.start.doClick();
			((JButton) ((java.awt.Container) panel.getComponent(2)).getComponent(0)).doClick(); // "a"
			assertEquals(Arrays.asList("a1", "a2"), shown(panel));
			// Holds one button per level opened so far.
			assertEquals(2, panel.topPanel.getComponentCount()); // start + level "a"
			((JButton) ((java.awt.Container) panel.getComponent(2)).getComponent(1)).doClick(); // leaf a2
			// Clicking a2, which has no children, records the click and leaves the a1/a2 page in
			// place.
			assertTrue(panel.clickMadeInCurrentPage);
			assertEquals(Arrays.asList("a1", "a2"), shown(panel));
		});
	}

	@Test
	void colouredButtonsKeepReadableTextAndCellPanelsDrawNoDebugOutlines() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Yellow and blue give a light and a dark background. The assertion only checks that
			// the text colour differs from the background.
			for (Color background : new Color[] { Color.YELLOW, Color.BLUE }) {
				Vector<Item> page = items("x");
				page.get(0).color = background;
				JButton b = (JButton) ((java.awt.Container) new PagedButtonPanel((level, item) -> level == 0 ? page : null, 12, true, 2, 1, false)
						.getComponent(2)).getComponent(0);
				assertNotEquals(b.getBackground(), b.getForeground());
			}
			// Renders row 0, column 2, with a colour function that gives white for every row.
			JPanel cell = (JPanel) new ButtonTableCellRenderer(row -> Color.WHITE, null, "...").getTableCellRendererComponent(new JTable(),
					"v", false, false, 0, 2);
			assertEquals("", ((MigLayout) cell.getLayout()).getLayoutConstraints());
		});
	}

	/**
	 * Gives the same text as both the lower-case full name and the display string, so filters
	 * match exactly what was passed in.
	 */
	private static NamedItem named(String name) {
		return new NamedItem() {
			public String getFullNameLowerCase() {
				return name;
			}

			public String toString() {
				return name;
			}
		};
	}

	// the search combo's filtering: the text typed, then the items it shows
	private static String filtered(FilteredListModel model, String text) {
		((TextItemFilter) model.filter).setFilterText(text);
		// Sets the filter text and then applies it with the same text. The result comes back as a
		// Vector's toString, for example "[ab1, ab2]".
		model.applyFilter(text);
		Vector<Object> shown = new Vector<>();
		for (int i = 0; i < model.getSize(); i++)
			shown.add(model.getElementAt(i));
		return shown.toString();
	}

	/**
	 * Counts live non-daemon threads named like java.util.Timer's default threads. Any such thread
	 * would keep the JVM from exiting.
	 */
	private static long nonDaemonTimers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && !t.isDaemon()).count();
	}

	@Test
	void searchComboShowsMatchesInListOrderForTheTextTypedAndNewItems() throws Exception {
		long timers = nonDaemonTimers();
		FilteredListModel model = new FilteredListModel(Arrays.asList(named("ab1"), named("ab2"), named("xy"), named("ab3")));
		SwingUtilities.invokeAndWait(() -> new SearchComboBox(model));
		SwingUtilities.invokeAndWait(() -> new SearchComboBox(new FilteredListModel(new Vector<>()), false));
		assertEquals(timers, nonDaemonTimers()); // nothing left that keeps the program from exiting
		// Typing "a" then "ab" imitates key-by-key input. "xy" then replaces the text wholly.
		filtered(model, "a");
		assertEquals("[ab1, ab2, ab3]", filtered(model, "ab"));
		assertEquals("[xy]", filtered(model, "xy")); // pasted over "ab"

		// A one-element array, so the anonymous listener can increment it.
		int[] changes = { 0 };
		model.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
			}

			public void intervalRemoved(ListDataEvent e) {
			}

			public void contentsChanged(ListDataEvent e) {
				changes[0]++;
			}
		});
		filtered(model, "a");
		model.setItems(Arrays.asList(named("b"), named("xy"), named("ab")));
		// Expects exactly one contentsChanged event from filtering and one from setItems.
		assertEquals(2, changes[0]);
		assertEquals("[ab]", filtered(model, "ab"));
	}

	@Test
	void equalItemsAreOneInAHashSet() {
		// These are unnamed.Item objects, not the nested Item. Items with the same number and
		// different text are expected to count as one.
		assertEquals(1, new HashSet<>(Arrays.asList(new unnamed.Item(7, "Masa"), new unnamed.Item(7, "Masa 7"))).size());
		LabeledItem euro = new LabeledItem(), upper = new LabeledItem();
		euro.name = "Euro";
		upper.name = "EURO";
		assertEquals(1, new HashSet<>(Arrays.asList(euro, upper)).size());
	}

	@Test
	void sortableTableHeaderClickSortsAndFlips() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The value function returns the row object itself, so the column shows each string as
			// it is.
			ListTableModel tm = new ListTableModel(new String[] { "n" }, new Class[] { String.class }, (row, col) -> row);
			SortableTable table = new SortableTable(tm, col -> Comparator.naturalOrder());
			table.setData(new Vector<>(Arrays.asList("b", "c", "a")));
			// Nothing is laid out, so the header and column have zero size until set here. Without
			// these sizes, the click at x=5 would fall on no column.
			table.getTableHeader().setSize(100, 20);
			table.getColumnModel().getColumn(0).setWidth(100);
			MouseEvent click = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
			// The first click sorts ascending. The second flips to descending, which puts "c" in
			// row 0.
			new HeaderClickListener(table).mouseClicked(click);
			assertEquals(Arrays.asList("a", "b", "c"), tm.data);
			assertTrue(table.isSortedColumn(0) && table.isAscending());
			new HeaderClickListener(table).mouseClicked(click);
			assertEquals("c", tm.getValueAt(0, 0));
			// New data is expected to clear the sort state.
			table.setData(new Vector<>(Arrays.asList("z")));
			assertFalse(table.isSortedColumn(0));
		});
	}

	@Test
	void selectionDialogKeepsClickedItemAndAllWhenClosed() throws Exception {
		Vector<Object> choices = new Vector<>(Arrays.asList("Masa 1", "Masa 2"));
		// Runs the constructor on a pool thread so the test can find and click the dialog. f.get()
		// returns only once the constructor has finished.
		CompletableFuture<SelectionDialog> f = CompletableFuture.supplyAsync(() -> new SelectionDialog(2, choices, true, false));
		SwingDriver.click(SwingDriver.waitDialog(d -> true), "Masa 2");
		SelectionDialog d = f.get();
		assertEquals("Masa 2", d.selected);
		assertFalse(d.isAllSelected());

		CompletableFuture<SelectionDialog> g = CompletableFuture.supplyAsync(() -> new SelectionDialog(2, new Vector<>(Arrays.asList("x"))));
		javax.swing.JDialog shown = SwingDriver.waitDialog(x -> true);
		// Disposing without a choice leaves selected null, and isAllSelected is expected to be
		// true.
		SwingUtilities.invokeAndWait(shown::dispose); // closed without a choice
		assertNull(g.get().selected);
		assertTrue(g.get().isAllSelected());
	}
}
