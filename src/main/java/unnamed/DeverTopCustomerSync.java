package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import java.util.stream.Collectors;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.modules.devertopcustomersync.BudgetEventTriggerConfig;
import ro.ixsanix.restaurant.modules.devertopcustomersync.CustomerAddBean;
import ro.ixsanix.restaurant.modules.devertopcustomersync.DeverTopCustomerSyncConfigs;
import ro.prinezo.odf.gearbox.common.domain.promotion.PromotionBudgetSettlementDDD;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * Singleton that owns the customer-sync configuration and a daemon timer which pushes customers
 * and budget settlement events once per minute.
 */
public class DeverTopCustomerSync {

    public static synchronized DeverTopCustomerSync getInstance() {
        if (instance == null) {
            instance = new DeverTopCustomerSync();
        }
        return instance;
    }

    private static DeverTopCustomerSync instance;

    public DeverTopCustomerSyncConfigs customerSyncConfigs;

    public boolean enabled = false;

    /**
     * The timer starts here, before customerSyncConfigs is set, so the task checks enabled first
     * and does nothing until the devertopcustomersync Module has set the configs and enabled.
     */
    private DeverTopCustomerSync() {
        // Daemon timer, so it never keeps the JVM alive. The first run comes 5000 ms after
        // construction, then every 60000 ms.
        new Timer(true).schedule(new SettlementTimerTask(this), DateUtils.addMillis(new Date(), 5000L), 60000);
    }

    /**
     * Returns the stored settlement date for one key. If no file exists yet it returns null, so the
     * first settlement runs right away. It ends the process if the path is a directory or cannot
     * be read.
     */
    final Date readLastSettlementDate(String path) {
        FileUtils.buildTempDir();
        File f = new File(path);
        if (f.exists() && f.isDirectory()) {
            Logger.logError(this, "last settlement file is folder . Delete " + path + " then restart. Will now exit");
            StringUtils.exitApplication();
            // Reached only if exit returns. Callers then see null, which the timer task treats as
            // "run now".
            return null;
        }
        Date lastSettlement = null;
        if (f.exists()) {
            try {
                lastSettlement = AppInfo.readObject(path, Date.class);
            } catch (IOException e) {
                Logger.logException(this, e);
                Logger.logError(this, "Cannot read " + path + ". Contact support . Will now exit");
                StringUtils.exitApplication();
                return null;
            }
        }
        System.out.println("Last settlement on record : " + lastSettlement);
        return lastSettlement;
    }

    /**
     * Sends payload as JSON and returns "OK" on any status below 300. It returns null on a redirect
     * or error status or an IOException. Only those statuses append a message to errors.
     */
    static Object postJson(String urlAdress, Object payload, String method, String gsonDateFormat, Vector<String> errors) {
        try {
            URL url = new URL(urlAdress);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Read timeout is 30 minutes (30 * 60 * 1000 = 1800000 ms), so a slow server can hold
            // up the timer thread for that long.
            con.setReadTimeout(30 * 60 * 1000);
            con.setDoOutput(true);
            // Redirects are not followed, so a 3xx is reported as not sent.
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod(method);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            con.setRequestProperty("Accept", "*/*");
            Gson gson = new GsonBuilder().setDateFormat(gsonDateFormat).create();
            // With a null payload nothing is written and only the status is checked.
            if (payload != null) {
                String jsonObj = gson.toJson(payload);
                System.out.println("Sending deverTOP object ! " + jsonObj);
                OutputStream os = con.getOutputStream();
                try (OutputStream out = os) {
                    byte[] input = jsonObj.getBytes("utf-8");
                    out.write(input, 0, input.length);
                }
                os.flush();
                os.close();
            }

            if (con.getResponseCode() >= 300) {
                String errMsg = "ERROR :" + IoUtils.readAll(con.getErrorStream());
                System.err.println(errMsg);
                errors.add(errMsg);
            } else {
                return "OK";
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Pushes every individual client still flagged for sync that has a valid email. Clients are
     * marked synced only after the server accepts the whole batch.
     */
    static void syncCustomers(DeverTopCustomerSync logic, String tippkey) {
        Vector<ClientPersFizica> custs = ProductRegistry.getInstance().getIndividualClients();
        List<CustomerAddBean> beans = new ArrayList<>();
        for (ClientPersFizica c : custs) {
            if (!c.isMustSync()) {
                continue; //already sync
            }
            String email = c.getEmail();
            if (Validators.correctEmail(email)) {
                CustomerAddBean bean = new CustomerAddBean();
                bean.setName(c.getLastname() + " " + c.getFirstname());
                bean.setEmail(email);
                // The id is sent as text and read back as an integer to mark the client synced, so
                // the two conversions must agree.
                bean.setErpReference(c.getId() + "");
                beans.add(bean);
                Logger.logDebug(logic,"Add customer for sync : "+bean);
            }
        }
        String url = logic.customerSyncConfigs.getPushCustomersUrls().get(tippkey);
        Vector<String> error = new Vector<>();
        // An empty list is still posted when nothing needs syncing.
        String ret = (String) postJson(url, beans, "POST", logic.customerSyncConfigs.getGsonDateFormat(), error);
        if (ret == null) {
            // This message goes into a local vector that is then dropped. A refused batch stays
            // unmarked and is resent on the next run.
            error.add("Sync customers refused by server : " + AppInfo.toJson(beans, logic.customerSyncConfigs.getGsonDateFormat()));
            return;
        } else {
            System.out.println("Result " + ret);
            List<Integer> customersSynced = beans.stream().map(x -> x.getErpReferenceAsInteger()).collect(Collectors.toList());
            ProductRegistry.getInstance().markCustomersSynced(customersSynced);
        }

    }

    /**
     * Posts each settlement event for the key on its own. A refused event is skipped and the
     * method then returns false, so the caller does not record the settlement and it is sent again.
     */
    static boolean settleBudgetEvents(DeverTopCustomerSync logic, String tippkey, BudgetEventTriggerConfig budgetEventTriggerConfig) {
        boolean allSent = true;
        for (PromotionBudgetSettlementDDD psted : budgetEventTriggerConfig.getPromotionBudgetSettlementEvents()) {
            String url = logic.customerSyncConfigs.getSendDailyPromotionalBudgetEventUrls().get(tippkey);
            Vector<String> error = new Vector<>();
            String ret = (String) postJson(url, psted, "POST", logic.customerSyncConfigs.getGsonDateFormat(), error);
            if (ret == null) {
                error.add("Settlement refused by server : " + AppInfo.toJson(psted, logic.customerSyncConfigs.getGsonDateFormat()));
                allSent = false;
                continue;
            } else {
                System.out.println("Result " + ret);
            }

        }
        return allSent;
    }

}
