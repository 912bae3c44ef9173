package unnamed;

/**
 * The request states are only declared here; their transitions are not defined in this type.
 */
public enum LicenseRequestState {

	TRIAL_REQUESTED, TRIAL_GIVEN, NEW_REQUESTED, NEW_GIVEN, EXTEND_REQUESTED, EXTEND_GIVEN, CHANGED_OLD_REQUESTED, CHANGED_OLD_GIVEN, CHANGED_NEW_REQUESTED, CHANGED_NEW_GIVEN, CANCELED, MUST_APPROVE

}
