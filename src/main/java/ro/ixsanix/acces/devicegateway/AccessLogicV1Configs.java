/*
 * Holds the gateway's access-logic settings as a serializable bean that is filled from a JSON file
 * through Gson and then read through getters. readFromFile parses a whole file into a fresh
 * instance with default Gson settings, so JSON keys must match the field names exactly. main
 * builds a sample instance with reader, relay, location and promotion entries and pretty-prints it
 * as JSON, giving a template for such a file. Only a few fields have setters; the rest are set
 * only by Gson or by main.
 */
package ro.ixsanix.acces.devicegateway;

import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class AccessLogicV1Configs implements Serializable, ProguardKeepMethods, ProguardKeepNames{
    private Integer idUser;
    private boolean scadeValoareContInwards;
    private List<String> locations;
    /**
     * Gson builds the object through the no-argument constructor, so this default of 10 survives
     * when the JSON omits the key.
     */
    private int secondsForUniquePay = 10;
    private double refuseAccesInBelowThreshold = 0;
    private String gateName;
    /**
     * Initialised so main can put entries straight into it; a map given in the JSON replaces this
     * one.
     */
    private Map<String, Integer> productIdsForPromotions = new Hashtable<String, Integer>();
    private String inReaderDevice;
    private String outReaderDevice;
    private String relayDevice;
    private List<Integer> openRelayInwardsCodes;
    private List<Integer> openRelayOutwardsCodes;
    /**
     * There is no default, so both schedule maps are null when the file leaves them out.
     */
    private Map<String, Map<String, String>> clientsAccessSchedule;
    private Map<String, Map<String, String>> employeesAccessSchedule;

    /**
     * gateName and the two schedules are never set here, and Gson skips null fields by default, so
     * the printed JSON has no keys for them.
     */
    public static final void main(String[] args){
        AccessLogicV1Configs configs = new AccessLogicV1Configs();
        configs.inReaderDevice = "turnichet1.reader_IN_dummy";
        configs.outReaderDevice = "turnichet1.reader_OUT_dummy";
        configs.relayDevice = "turnichet1.relay_dummy";
        configs.openRelayInwardsCodes = Arrays.asList(1);
        configs.openRelayOutwardsCodes = Arrays.asList(2);
        configs.scadeValoareContInwards = true;
        configs.locations = Arrays.asList("Piscina");
        configs.idUser = 1;
        configs.productIdsForPromotions.put("ADULT", 1);
        configs.productIdsForPromotions.put("COPIL", 2);
        configs.productIdsForPromotions.put("BEBE", 3);
        System.out.println(new GsonBuilder().setPrettyPrinting().create().toJson(configs));
    }

    /**
     * Each call opens the file anew and builds a new Gson; try-with-resources closes the reader
     * even when parsing throws.
     */
    public static AccessLogicV1Configs readFromFile(String fileName) throws IOException{
        // A missing file throws FileNotFoundException, and an empty file makes Gson return null
        // rather than a config object.
        try (FileReader reader = new FileReader(fileName)) {
            // Malformed JSON raises Gson's unchecked JsonSyntaxException, which passes through
            // despite the IOException-only signature.
            return new GsonBuilder().create().fromJson(reader, AccessLogicV1Configs.class);
        }
    }

    /**
     * Kept explicit so Gson can instantiate the class and run the field initialisers above.
     */
    public AccessLogicV1Configs() {
    }

    public Integer getIdUser() {
        return idUser;
    }

    public boolean isScadeValoareContInwards() {
        return scadeValoareContInwards;
    }

    public List<String> getLocations() {
        return locations;
    }

    public Map<String, Integer> getProductIdsForPromotions() {
        return productIdsForPromotions;
    }

    public String getInReaderDevice() {
        return inReaderDevice;
    }

    public String getOutReaderDevice() {
        return outReaderDevice;
    }

    public String getRelayDevice() {
        return relayDevice;
    }

    public List<Integer> getOpenRelayInwardsCodes() {
        return openRelayInwardsCodes;
    }

    public List<Integer> getOpenRelayOutwardsCodes() {
        return openRelayOutwardsCodes;
    }

    public int getSecondsForUniquePay() {
        return secondsForUniquePay;
    }

    public void setSecondsForUniquePay(int secondsForUniquePay) {
        this.secondsForUniquePay = secondsForUniquePay;
    }

    public double getRefuseAccesInBelowThreshold() {
        return refuseAccesInBelowThreshold;
    }

    public void setRefuseAccesInBelowThreshold(double refuseAccesInBelowThreshold) {
        this.refuseAccesInBelowThreshold = refuseAccesInBelowThreshold;
    }

    public Map<String, Map<String, String>> getClientsAccessSchedule() {
        return clientsAccessSchedule;
    }

    public void setClientsAccessSchedule(Map<String, Map<String, String>> clientsAccessSchedule) {
        this.clientsAccessSchedule = clientsAccessSchedule;
    }

    public Map<String, Map<String, String>> getEmployeesAccessSchedule() {
        return employeesAccessSchedule;
    }

    public void setEmployeesAccessSchedule(Map<String, Map<String, String>> employeesAccessSchedule) {
        this.employeesAccessSchedule = employeesAccessSchedule;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

}
