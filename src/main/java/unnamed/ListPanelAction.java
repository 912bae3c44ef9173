package unnamed;

// What a list panel does with the row the user double-clicks.
public interface ListPanelAction {
    void edit(Object row);
}
