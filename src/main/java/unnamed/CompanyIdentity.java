/*
 * Three bare constants, brand, societate and cui; ordinals follow declaration order.
 */
package unnamed;

public enum CompanyIdentity {

    brand,

    societate,

    cui

}
