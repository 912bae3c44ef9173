package unnamed;

/**
 * The constant names are the operation identifiers as they stand; renaming one changes its name()
 * value.
 */
public enum LicenseOperation {

	migrate, 
	extendBackground, 
	extend, 
	newLicense, 
	newLicenseAfterTrialBackgroud,
	
	trial, 
	trialBG,
	modify,

}
