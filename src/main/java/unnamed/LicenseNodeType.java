package unnamed;

/**
 * Names mix case and underscores; valueOf matches only these exact spellings, so text must match
 * them.
 */
public enum LicenseNodeType {

    /**
        Represents the application licensing node.
    */
    Licenta_App,

    /**
        Represents a module-level licensing node.
    */
    Licenta_Module,

    /**
        Represents a common attributes licensing node.
    */
    Licenta_Attr_Comune,

    /**
        Represents the license types.
    */
    Tipuri_Licente,

    /**
        Represents the contact data node.
    */
    DateContact,

    /**
        Represents a node ID.
    */
    Node_ID

}
