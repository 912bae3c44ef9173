package unnamed;

/**
 * valueOf is case-sensitive: only "Email" and "Tel" match.
 */
public enum ContactType {

    /**
        Used for electronic mail.
    */
    Email,

    /**
        Used for phone numbers.
    */
    Tel
    
}
