package unnamed;

// A client group (a client may belong to several), as listed by ProductRegistry.getGroupsForClient.
public class ClientGroup {
    public int id;
    public String groupName;

    public ClientGroup(int id, String groupName) {
        this.id = id;
        this.groupName = groupName;
    }

    /**
     * Lists and combos show the group name through this.
     */
    public String toString() {
        return groupName;
    }
}
