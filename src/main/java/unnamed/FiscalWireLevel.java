/*
 * Assigns each tier a numeric level, held in package-private featureLevel: 0, 1, 2, then 9.
 */
package unnamed;

public enum FiscalWireLevel {
    fiscalWireFree(0),
    fiscalWireBasic(1),
    fiscalWirePro(2),
    fiscalWireUltimate(9)
    ;    
    
    double featureLevel;
    
    private FiscalWireLevel(double level){
        this.featureLevel=level;
    }
}
