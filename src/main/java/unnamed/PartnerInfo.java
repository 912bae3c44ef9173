/*
 * Serializable holder with no methods for partner contacts, licensing nodes, contract numbers,
 * expiry dates and a checksum; PartnerInfoTypeAdapter reads and writes its fields directly.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public class PartnerInfo implements Serializable {
    public String rootEntityLicensingNode;
    public String resellerLicensingNode;
    String email;
    String tel;
    String numePartener;
    String www;
    String altele;
    String backupContact;
    String resellerContractNumber;
    String rootEntityContractNumber;
    public String onlineOrderUrl;
    Date resellerContractExpire;
    Date rootEntityContractExpire;
    String checksum;
}
