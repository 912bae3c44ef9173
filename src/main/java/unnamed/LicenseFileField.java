package unnamed;

/**
    Enumerates the various fields in a license file.
*/
public enum LicenseFileField {

    /**
        The date of the license expiration.
    */
    data_expirare,

    /**
        The identifier of the hard drive.
    */
    hdd_id,

    /**
        The main version.
    */
    main_version,

    /**
        The name.
    */
    name,

    /**
        The type of application.
    */
    tip_aplicatie,

    /**
        A sequence number.
    */
    sequence
    
}
