/*
 * Lists payment methods per printer model, each with a one-character payment code, a permiteRest
 * flag, a card flag and a display name. Codes repeat across models: '1' is CARD on MP55B, DP25 and
 * WP50 but CEC on MP55. A lookup by code must therefore go through a list for a single model.
 */
package unnamed;

import java.util.List;

public enum FiscalPaymentType {
    //Modele imprimante veche:
    //MP55, MP55B, DP25
    MP55_CASH('0', true, false, "CASH"),
    MP55_CEC('1', true,false,"CEC"),
    MP55_CARD('2', true,true,"CARD"),
    MP55_TICKET('3',false,false,"TICHET"),
    MP55B_CASH('0',true,false,"CASH"),
    MP55B_CARD('1',true,true,"CARD"),
    MP55B_TICKET('2',true,false,"TICHET"),
    DP25_CASH('0',true,false,"CASH"),
    DP25_CARD('1',false,true,"CARD"),
    /**
     * DP25 has two card entries that differ only in code, '1' and 'N'.
     */
    DP25_CARD_NATIVE('N',false,true,"CARD"),
    DP25_CEC('2',false,false,"CEC"),
    DP25_CREDIT('3',false,false,"CREDIT"),
    DP25_TICHET('5',false,false,"TICHET"),
    DP25_CUPON('6',false,false,"CUPON"),
    // Modele imprimante noi: 
    // WP50
    WP50_CASH('0',true,false,"CASH"),
    WP50_CARD('1',false,true,"CARD"),
    WP50_CREDIT('2',false,false,"CREDIT"),
    WP50_TICHET_MASA('3',false,false,"TICHET_MASA"),
    WP50_TICHET_VALORIC('4',false,false,"TICHET_VALORIC"),
    WP50_VOUCHER('5',false,false,"VOUCHER"),
    WP50_PLATA_MODERNA('6',false,false,"PLATA_MODERNA"),
    WP50_CARD_SI_AVANS_NUMERAR('7',true,true,"CARD_SI_AVANS_NUMERAR"),
    WP50_ALTA('8',false,false,"ALTA"),
    WP50_VALUTA('9',true,false,"VALUTA"),
    
    ; 
    
    public char code;
    public boolean permiteRest;
    public boolean card;
    private String friendlyName;
    
    private FiscalPaymentType(char code, boolean permite, boolean card, String numeFrumos){
        this.code=code;
        this.permiteRest=permite;
        this.card=card;
        this.friendlyName=numeFrumos;
    }
    
    // first entry of the list with the given code, or null
    public static FiscalPaymentType findByCode(char toFind, List<FiscalPaymentType> theList){
        // Scans in list order, so if the list mixes models that share a code, the earlier entry
        // wins; an empty list gives null.
        for (FiscalPaymentType pt : theList){
            if (pt.code==toFind) return pt;
        }
        return null;
    }
}
