package unnamed;

import ro.ixsanix.clienti.ClientPersJuridica;

/**
    A ClientRecord object contains information about a client.
*/
public final class ClientRecord {

    public String label;

    /**
        A reference to an associated ClientPersJuridica object.
    */
    public ClientPersJuridica legalEntity;

    public String details;

    public String reference;

    /**
     * Public fields with no checks; rank defaults to 0 and active to false.
     */
    public int rank;

    public boolean active;

    public String value;
    
}
