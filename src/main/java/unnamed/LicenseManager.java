/*
 * Checks the installed JSON license at startup and, when it cannot be used, drives either loading
 * a replacement file or requesting a new license. verifyLicense loads license.json through a
 * License loader. It compares the file's checksum, sequence and disk id with the values stored in
 * AppConfig under per-install keys, then checks the generation date and major versions, sorts
 * every app and module expiry date into a state, and loads the panels for what is usable. Each
 * failure goes to resolveLicenseState, which tries a license file in the work directory first,
 * then a download by the saved request id, then a file chooser, and otherwise opens the request
 * dialog. loadLicenseFile validates a candidate, raises the stored sequence in one transaction
 * through applySequence, and renames the candidate over license.json.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ro.ixsanix.utils.licensing.LicensingPanelsRO;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.DateUtilsNoarch;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * Lazily created singleton. Its instance vectors (appPanels, modulePanels) are only filled by
 * loadPanels at the end of a successful verifyLicense, so isAppLicensed answers false before that.
 */
public final class LicenseManager
        extends DialogTypes
{
    private static LicenseManager instance = null;
    /**
     * Passed to LicensingPanelsRO.loadAllForApp in loadPanels; this class never adds to it
     * directly.
     */
    public static Vector<String> licensedApps = new Vector<String>(); //apps that are actually used: may be more than one?
    /**
     * Read by isActiveModule. loadPanels has a parameter with the same name, so it must refer to
     * this field as LicenseManager.activeModules.
     */
    private static Vector<String> activeModules = new Vector<String>(); // modules that are activated

    /**
     * Filled by evaluateDate with each app or module name mapped to its expiry date string; a
     * repeated name overwrites the earlier date.
     */
    public static Hashtable<String, String> dateValues = new Hashtable<String, String>();
    /**
     * Membership here is what isAppLicensed checks, rather than licensedApps.
     */
    private Vector<String> appPanels = new Vector<String>(); // extra panels for apps
    private Vector<String> modulePanels = new Vector<String>(); // modules panels
    /**
     * Computed once when the class is initialised, so XmlLauncher.workDir must already be set
     * before anything touches LicenseManager.
     */
    private static String licenseFilePath = XmlLauncher.workDir + File.separator + "license.json";

    /**
     * Set to the license generation date parsed in verifyLicense; it stays null until that parse
     * succeeds.
     */
    private static Date lastCheckDate;

    // constructor
    private LicenseManager()
    {
        // nu vrem instantiere din alta parte
    }

    // instanceaza clasa
    public static synchronized LicenseManager getInstance()
    {
        // The method is synchronized, so concurrent first calls still produce a single instance.
        if (instance == null)
            instance = new LicenseManager();

        return instance;
    }

    // config, key, for sequence-number
    private static String buildSequenceKey(String info)
    {
        // For example, info "ABC" gives "licensingjson_sequence_ABC", while a value that
        // Validators.correctString rejects leaves the bare prefix as the key.
        String key = "licensingjson_sequence";
        if (Validators.correctString(info))
            key += "_" + info;
        return key;
    }

    // config, key, the hdd sernumber
    private static String buildHddKey(String info)
    {
        // Same suffix rule as buildSequenceKey; it stores the disk serial that was accepted
        // together with the current license.
        String key = "licensingjson_hdd";
        if (Validators.correctString(info))
            key += "_" + info;
        return key;
    }

    // config, key, checksum
    private static String buildChecksumKey(String info)
    {
        // Same suffix rule as buildSequenceKey; it stores the checksum of the license that was
        // last accepted.
        String key = "licensingjson_checksum";
        if (Validators.correctString(info))
            key += "_" + info;
        return key;
    }

    // config, key, id-ul cererii de licenta
    static String buildRequestKey()
    {
        // One pending-request key per install name. readRequestId, saveRequestId and
        // loadLicenseFile (which clears it) all use it.
        return "licensingjson_request_" + AppInfo.installName;
    }

    // citeste secventa din setting
    static int readSequence(String info) throws SQLException
    {
        String key = buildSequenceKey(info);
        // A null default means a missing key shows up as null rather than as a value.
        String value = AppConfig.getInstance().getValue(key, null);
        // A missing or non-integer value is reset to "0" and 0 is returned, so on a fresh setup
        // any license with a sequence of 1 or more passes applySequence.
        if (!Validators.correctInteger(value))
        {
            AppConfig.getInstance().initValue(key, "0", false);
            return 0;
        }

        return Integer.parseInt(value);
    }

    // citeste checksum din setting
    private static String readChecksum(String info) throws SQLException
    {
        String key = buildChecksumKey(info), value = AppConfig.getInstance().getValue(key, null);
        // A missing checksum is created as an empty string. A license's real checksum then never
        // equals it, so verifyLicense falls into resolveLicenseState until a license has been
        // applied.
        if (value == null)
        {
            AppConfig.getInstance().initValue(key, "", false);
            return "";
        }

        return value;
    }

    // citeste hdd din setting
    private static String readHddId(String info) throws SQLException
    {
        // Same treatment as readChecksum: a missing disk id is stored and returned as an empty
        // string.
        String key = buildHddKey(info), value = AppConfig.getInstance().getValue(key, null);
        if (value == null)
        {
            AppConfig.getInstance().initValue(key, "", false);
            return "";
        }

        return value;
    }

    //Incarca object.licenta din json
    private LicenseData loadLicense()
    {
        // Holds the current machine's disk id; only element 0 is read later.
        Vector<String> hddIds = new Vector<String>();
        try
        {
            //adaug id-ul intern al calculatorului
            hddIds.add(HddIdReader.getHddId());
        }
        catch (IOException ioe)
        {
            //disc/computer fara id, nu mai avem ce verifica
            Dialogs.showErrorDialog(MainWindow.mainFrame, "Dispozitiv fara hdd id! Programul se va inchide", DialogTypes.eroare);
            // Without a disk id there is nothing to tie a license request to, so the program exits
            // here.
            StringUtils.exitApplication();
        }
        LicenseData data = null;
        // The existing license.json is reused as the base of the request. When the file is empty
        // or unreadable, the data is built from AppInfoProvider below.
        String jsonString = JsonFileUtils.readFile(new File(licenseFilePath));
        if (Validators.correctString(jsonString))
        {
            data = JsonFileUtils.parseLicense(jsonString);
            // The request must carry this machine's disk id. When the Licenta_App node holds a
            // different hdd_id, the parsed data is updated, and failing to update it is fatal.
            String lastKnownHddId = JsonFileUtils.getFieldValue(data, LicenseNodeType.Licenta_App.name(), LicenseFileField.hdd_id.name());
            String currentHddId = hddIds.get(0);
            //daca id salvat != id curent
            if (!currentHddId.equals(lastKnownHddId))
            {
                //si
                //daca nu am reusit sa updatez hdd din LicenseBean
                if (!JsonFileUtils.setField(data, LicenseNodeType.Licenta_App.name(), LicenseFileField.hdd_id.name(), currentHddId))
                {
                    Dialogs.showErrorDialog(MainWindow.mainFrame, "Nu pot actualiza LicenseBean. Consultati suportul tehnic!", DialogTypes.eroare);
                    StringUtils.exitApplication();
                }
            }
        }

        // Reached when there was no usable file content, or when parseLicense produced nothing.
        if (data == null)
        {
            data = JsonFileUtils.createLicense(new AppInfoProvider(this, hddIds), new TitleProvider());
        }

        return data;
    }

    // logheaza datele licentei
    private static void logLicenseDates(Vector<NameValue> data, String type, String title)
    {
        // Values that do not match DATE_AND_TIME_FORMAT are logged under the "errors" category;
        // valid ones are logged as "name value" under the given title.
        Iterator<NameValue> it = data.iterator();
        while (it.hasNext())
        {
            NameValue nv = it.next();
            String key = nv.name, value = nv.value;
            if (!Validators.correctDate(value, Formatters.DATE_AND_TIME_FORMAT))
                LicenseLog.getInstance().log("errors", key + " : " + value + " not a date", type);
            else
            {
                String row = key + " " + value;
                LicenseLog.getInstance().log(title, row, type);
            }
        }
    }

    // cere valorile setarilor care lipsesc
    @Deprecated
    static void promptForSettings()
    {
        // For every SettingKey whose stored value is empty, it asks the user until the answer
        // contains no spaces, then saves it. Settings that already have a value are left alone.
        try
        {
            String errorMsg = "Textul introdus nu trebuie sa contina spatii!";
            SettingKey[] values = SettingKey.values();
            for (SettingKey setting : values)
            {
                String value = AppConfig.getInstance().getValue(setting.name(), "");
                if (value.isEmpty())
                {
                    // Seeding the value with a space forces the while loop to run at least once.
                    value = " ";
                    while (value.contains(" "))
                    {
                        value = JOptionPane.showInputDialog(MainWindow.mainFrame, setting.message, "");
                        if (value.contains(" "))
                            Dialogs.showErrorDialog(MainWindow.mainFrame, errorMsg, "Atentie!");
                    }

                    AppConfig.getInstance().setValue(setting.name(), value);
                }
            }
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }
    }

    /**
     * ACTIVARE licenta
     */
    public final void requestNewLicense()
    {
        // The callback wraps this manager and is handed to submitRequest, which reports the result
        // of the submitted request.
        ActionHandler callback = new ActionHandler(this);

        LicenseData data = loadLicense();

        // newLicense skips the trial branch in showRequestDialog, so the expiry date comes from
        // the dialog unchanged.
        showRequestDialog(data, callback, LicenseOperation.newLicense);
    }

    /**
     * The result tells the caller whether to exit. true means exit (no connection, download failed
     * and the user declined a new request, or the file was downloaded and a restart is needed to
     * load it). false means the user chose to create a new request.
     */
    private static boolean downloadLicense(long requestId, String downloadDir)
    {
        File destFile = new File(XmlLauncher.workDir + File.separator + "autoload_license.json");
        // pe baza requestId descarca fisierul si il pune in destFile...
        // intoarce true daca programul trebuie oprit, false daca se poate crea o cerere noua.
        if (!JsonFileUtils.getInstance().isConnected())
        {
            String message = "Nu ma pot conecta la Memshare pentru a descarca licenta ! Verificati conexiunea la Internet sau contactati adminul. " + "Apoi reporniti programul ";
            Dialogs.showErrorDialog(MainWindow.mainFrame, message, DialogTypes.eroare);

            return true; // exit application!!!
        }

        // Callers pass AppInfo.installName as downloadDir. A false result means no file was
        // fetched for an existing request id.
        if (!JsonFileUtils.getInstance().downloadLicense(downloadDir, Long.valueOf(requestId), destFile))
        {
            String message = "Exista deja o cerere de licenta cu id-ul " + requestId + ". " + "Nu am putut descarca automat fisierul de licenta pentru aceasta cerere. " + "Vrei sa creezi o cerere noua ";
            boolean yes = Dialogs.confirm((Component) MainWindow.mainFrame, message, DialogTypes.confirmare);
            if (yes)
                return false;

            Dialogs.showInfoDialog(MainWindow.mainFrame, "Incercati mai tarziu dupa generarea licentei. Programul se va inchide", DialogTypes.atentie);

            return true;
        }

        Dialogs.showInfoDialog(MainWindow.mainFrame, "Fisier de licenta descarcat. Reporniti programul ", DialogTypes.succes);

        return true;
    }

    private static void showRequestDialog(LicenseData data, LicenseCallback2 callback, LicenseOperation type)
    {
        RequestDialog panel = new RequestDialog(data, "http://downloads.example/apps_ro.txt", "http://downloads.example/modules_ro.txt", new VersionProvider(), "2016");

        // Marks a license request as open on AppState, when AppState is available.
        AppState state = AppState.getInstance();
        if (state != null)
            state.licenseRequestOpen = true;

        JDialog dialog = Dialogs.createDialog(panel, null, "Cerere licenta", 1.2);
        // The panel gets a reference to the dialog that hosts it.
        panel.dialog = dialog;
        dialog.setLocationRelativeTo(null);
        // resultLicense is read right after this call, so the code relies on setVisible blocking
        // until the user closes the dialog.
        dialog.setVisible(true);

        // Reseller details are read from reseller_key.json with the given date pattern and sent
        // along with the request.
        PartnerInfo resellerInfo = LoggerFactory$1.getResellerKeyFromFile("reseller_key.json", "MMM d, yyyy hh:mm:ss aaa");

        LicenseData result = panel.resultLicense;
        // A null result means the dialog produced no license data, so nothing is submitted.
        if (result != null)
        {
            String value;

            switch (type)
            {
                // A trial resets the sequence to "0" and sets the expiry to today plus 30 days,
                // formatted with DATE_FORMAT. For example, a request made today expires 30
                // calendar days later.
                case trial:
                    JsonFileUtils.setField(result, LicenseNodeType.Licenta_App.name(), LicenseFileField.sequence.name(), "0");
                    Date trialDate = DateUtilsNoarch.addDaysToDate(new Date(), 30);
                    value = Formatters.DATE_FORMAT.format(trialDate);
                    JsonFileUtils.setField(result, LicenseNodeType.Licenta_App.name(), LicenseFileField.data_expirare.name(), value);
                    break;
                default:
                    break;
            }
            JsonFileUtils.getInstance();
            String serialNumber = AppInfo.installName;
            JsonFileUtils.submitRequest(result, callback, resellerInfo, type);
        }
    }

    // citeste id-ul cererii din settings
    private static long readRequestId()
    {
        // Returns -1 when the key is empty, is not an integer, or cannot be read. Callers treat
        // only values greater than 0 as a pending request.
        String key = buildRequestKey();
        try
        {
            String text = AppConfig.getInstance().getValue(key, "");
            if (!Validators.correctBigInteger(text))
                return -1;

            return Long.parseLong(text);
        }
        catch (SQLException sqle)
        {
            Dialogs.showErrorDialog(MainWindow.mainFrame, sqle.getMessage(),
                    DialogTypes.eroare);
            sqle.printStackTrace();
        }

        return -1;
    }

    /**
     * Compares the license major version with the database major version. A null database version
     * exits the program, a mismatch only shows a warning, and the method returns true in every
     * case that does not exit.
     */
    private boolean checkDbMajorVersion(int TakenLicVersion)
    {
        Integer dbVersion;

        DatabaseConnections.getInstance();

        dbVersion = DatabaseConnections.getMajorVersion();

        if (dbVersion == null)
        {
            LicenseLog.getInstance().log("major_version", "db=null", CurrencyCodes.appCode);
            String msg = "DB Major Version is null!! Contactati suportul tehnic!!";
            Logger.logError(this, msg);
            System.out.println(msg);

            Dialogs.showErrorDialog(null, msg, DialogTypes.nuPotContinua);
            StringUtils.exitApplication();
        }

        // The int parameter forces dbVersion to be unboxed here, which is safe only because the
        // null case above exits first.
        if (TakenLicVersion != dbVersion)
        {
            String msg = "DB Major Version differs from JSON FILE Major Version!!";
            Logger.logError(this, msg);
            System.out.println(msg);
            Dialogs.showErrorDialog(null, msg, DialogTypes.atentie);
        }

        return true;
    }

    private boolean loadLicenseFile(String fileToSwap, boolean console, String hddId)
    {
        File f = new File(fileToSwap);
        if (f.exists() && f.isFile())
        {
            // The checksum validation runs before the file is parsed; any error it reports is
            // logged and rejects the file.
            Vector<String> errors = ChecksumValidator.validateFile(f);
            if (errors.size() > 0)
            {
                Iterator<String> it = errors.iterator();
                while (it.hasNext())
                    Logger.logError(this, it.next());

                String msg = "Checksum incorect. Contactati distribuitorul!";
                if (console)
                    System.out.println(msg);
                else
                    Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Eroare fatala!");

                return false;
            }

            License licenseLoader = new LicenseLoader(new ErrorReporter());

            try
            {
                if (!licenseLoader.load(fileToSwap))
                    return false;

                String nameFound = licenseLoader.getProductName();
                // The license's product name must equal the hddId argument; both callers pass
                // AppInfo.installName.
                if (!nameFound.equals(hddId))
                {
                    String msg = "Licenta data nu corespunde sistemului ( name diferit ) !! Eroare fatala!";
                    if (console)
                    {
                        System.err.println(msg);
                        return false;
                    }
                    else
                        Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Contactati distribuitorul!");

                    return false;
                }

                {
                    Integer TakenLicMajorVersion = licenseLoader.getMajorVersion();

                    // Its result is not used, so a version mismatch here only produces the warning
                    // dialog and loading continues.
                    checkDbMajorVersion(TakenLicMajorVersion);
                }

                // HDD serials from license
                Vector<NameValue> licenseHddSernumbers = licenseLoader.getHddSerials();

                // The license must list this machine's current disk serial under hdd1SerNumber.
                if (!checkHddMatch(licenseHddSernumbers))
                {
                    String msg = "Licenta data nu corespunde sistemului ( cod hdd diferit ) !! Eroare fatala!";
                    if (console)
                    {
                        System.err.println(msg);
                        return false;
                    }
                    else
                        Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Contactati distribuitorul!");

                    return false;
                }

                // This must run before the rename. A rejected sequence (one already used) leaves
                // the old license.json and the stored settings untouched.
                if (!applySequence(console, hddId, licenseLoader))
                    return false;

                // The pending request id is cleared because this license answers it, so the next
                // startup does not try to download again.
                String key = buildRequestKey();
                AppConfig.getInstance().setValue(key, "");
                try
                {
                    File oldLicense = new File(licenseFilePath);
                    // The old file is deleted first because File.renameTo does not replace an
                    // existing target on every platform.
                    oldLicense.delete();
                }
                catch (Exception e)
                {
                    if (console)
                        e.printStackTrace();
                    else
                        Logger.logException(this, e);
                }
                // When the rename fails, the settings have already been committed with the new
                // sequence and checksum; the message tells the user to move the file by hand.
                if (!new File(fileToSwap).renameTo(new File(licenseFilePath)))
                {
                    String msg = "Nu am putut muta fisierul \"" + fileToSwap + "\" in fisierul " + licenseFilePath + " . Trebuie sa faceti asta manual.";
                    if (console)
                    {
                        System.out.println(msg);
                        return false;
                    }
                    else
                        Dialogs.showErrorDialog(MainWindow.mainFrame, msg, DialogTypes.atentie);

                    return false;
                }

                return true;

            }
            catch (IOException ioe)
            {
                Logger.logException(this, ioe);
            }

            return false;
        }
        else
        {
            // Reached when the path does not exist or is not a plain file.
            if (console)
                System.out.println("FISIER INCORECT !!");
            else
                Dialogs.showErrorDialog(MainWindow.mainFrame, "Fisier incorect", "Eroare fatala!");

            return false;
        }
    }

    /**
     * Accepts only a strictly higher sequence. For example, stored 3 and license 4 is applied,
     * while stored 4 and license 4 is rejected as already used. The sequence, checksum and disk-id
     * keys are written in one transaction that is committed when applied and rolled back
     * otherwise.
     */
    private boolean applySequence(boolean console, String hddId, License licenseLoader)
    {
        boolean applied = false;
        try
        {
            // A sequence that is not an integer throws NumberFormatException, which the catch
            // below turns into a rollback and a false result.
            int licSequence = Integer.parseInt(licenseLoader.getSequence());
            if (readSequence(hddId) < licSequence)
            {
                String key = buildSequenceKey(hddId);
                AppConfig.getInstance().setValueInTransaction(key, String.valueOf(licSequence));
                {
                    String checksumKey = buildChecksumKey(hddId);
                    // Reading the old value also creates the key when it is missing.
                    String oldChecksum = readChecksum(hddId);
                    AppConfig.getInstance().setValueInTransaction(checksumKey, licenseLoader.getChecksum());
                    {
                        String hddKey = buildHddKey(hddId);
                        String oldHdd = readHddId(hddId);
                        // The stored disk id is the license's hdd1SerNumber entry; verifyLicense
                        // later compares it with both the license and the machine.
                        String newHdd = findFieldValue(licenseLoader.getHddSerials(), "hdd1SerNumber");
                        AppConfig.getInstance().setValueInTransaction(hddKey, newHdd);
                    }
                }
                applied = true;
            }
            else
            {
                String msg = "Secventa deja folosita. Contactati distribuitorul!";
                if (console)
                    System.out.println(msg);
                else
                    Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Eroare fatala!");
            }

            if (applied)
            {
                // The commit makes all three keys visible together, so verifyLicense never sees a
                // new sequence with an old checksum.
                DbSessionManager.getInstance().commit();
                Logger.logDebug(this, "COMMIT");
                if (console)
                    System.out.println("COMMIT");
            }
            else
            {
                DbSessionManager.getInstance().rollback();
                Logger.logDebug(this, "ROLLBACK");
                if (console)
                    System.out.println("ROLLBACK");
            }
        }
        catch (Exception e)
        {
            Logger.logException(this, e);
            try
            {
                DbSessionManager.getInstance().rollback();
                return false;
            }
            catch (SQLException sqle)
            {
                Logger.logException(this, sqle);
            }

            return false;
        }
        finally
        {
            // The session is released on every path, including after commit, rollback and
            // exceptions.
            DbSessionManager.getInstance().release();
        }

        return applied;
    }

    /**
     * INCERCARE APLICARE licenta
     */
    public final void loadDefaultLicense()
    {
        // Checks the standard license.json with a fresh loader, using ConfirmDialogs to show
        // messages and ask the user.
        verifyLicense(licenseFilePath, new LicenseLoader(new ErrorReporter()), new ConfirmDialogs());
    }

    public static boolean isActiveModule(String moduleName)
    {
        // Returns false until loadPanels has run, because the module list starts empty.
        if (activeModules != null)
        {
            if (activeModules.contains(moduleName))
                return true;
        }
        return false;
    }

    public final boolean isAppLicensed(String appname)
    {
        // Checks appPanels rather than licensedApps, so the name must match an entry that
        // loadPanels put into appPanels.
        return appPanels.contains(appname);
    }

    private int checkAppDate(String app, Hashtable<String, String> cache, String appDateStr, Vector<String> messages)
    {
        // A thin wrapper so that apps and modules share the same rules in evaluateDate.
        return evaluateDate(app, cache, appDateStr, messages);
    }

    private int checkModuleDate(String module, Hashtable<String, String> cache, String moduleDate, Vector<String> messages)
    {
        return evaluateDate(module, cache, moduleDate, messages);
    }

    /**
     * Return codes are 0 valid, 1 expired past the 7-day grace, 2 expired but inside grace, 3
     * expiring within 10 days, 4 bad format. Example: expiry 3 days ago gives 2, 8 days ago gives
     * 1, in 5 days gives 3, in 20 days gives 0.
     */
    private int evaluateDate(String key, Hashtable<String, String> cache, String date, Vector<String> messages)
    {
        Date now = new Date(),
                expireDate,
                graceDateEnds;
        if (!Validators.correctDate(date, Formatters.DATE_FORMAT))
        {
            Dialogs.showErrorDialog(MainWindow.mainFrame, key + " : Format data incorect. Contactati distribuitorul!", "Eroare fatala!");
            return 4;
        }

        try
        {
            // The date is cached before parsing, so dateValues holds every format-valid date even
            // when the result is 1.
            cache.put(key, date);
            // Dates are parsed with DATE_FORMAT (date only), unlike the generation date, which
            // uses DATE_AND_TIME_FORMAT.
            expireDate = Formatters.DATE_FORMAT.parse(date);
            graceDateEnds = DateUtilsNoarch.addDaysToDate(expireDate, 7);
            Date willExpireSoon = DateUtilsNoarch.addDaysToDate(expireDate, -10);
            // Comparisons use before with the current time, so an expiry equal to now still counts
            // as not yet expired.
            if (expireDate.before(now))
            {
                if (graceDateEnds.before(now))
                {
                    messages.add(key + " : perioada de gratie expirata!");
                    return 1;
                }
                else
                {
                    messages.add(key + " : sunteti in perioada de gratie!");
                    return 2;
                }
            }
            else
            {
                if (willExpireSoon.before(now))
                {
                    messages.add(key + " : licenta va expira curand!" + date + ") !");
                    return 3;
                }
            }
        }
        catch (ParseException se)
        {
            Logger.logException(this, se);
            Dialogs.showErrorDialog(MainWindow.mainFrame, key + " : Format data incorect. Contactati distribuitorul!", "Eroare fatala!");
            return 4;
        }

        return 0;
    }

    // returneaza true daca exista un fisier de licenta in director
    private boolean loadLicenseFromDirectory()
    {
        // Uses the first file that LicenseFileFilter accepts in the work directory; File.list
        // gives no guaranteed order when there are several.
        File dir = new File(XmlLauncher.workDir);
        String[] files = dir.list(new LicenseFileFilter());
        if (files != null && files.length > 0)
        {
            String licenseFile = XmlLauncher.workDir + File.separator + files[0];
            // The console flag is true, so failures are printed instead of shown in dialogs.
            if (loadLicenseFile(licenseFile, true, AppInfo.installName))
            {//it also sets the settings in DB
                System.out.println("LICENTA INCARCATA : " + licenseFile + ". Reporniti programul !!");
                File fileTemp = new File(licenseFile);
                // After a successful load the file has normally been renamed to license.json
                // already, so the exists check usually skips the delete.
                if (fileTemp.exists())
                    if (!fileTemp.delete())
                    {
                        fileTemp.deleteOnExit();
                        System.out.println("Stergeti manual fisierul " + fileTemp.getAbsolutePath() + " !!!");
                    }
            }

            // Returns true whenever a candidate file exists, even if loading it failed, so callers
            // exit in both cases.
            return true;
        }

        return false;
    }

    // Este apelat cand licenta curenta nu poate fi folosita:
    // incarca o licenta noua sau creeaza o cerere noua
    private void resolveLicenseState(String hddId, boolean console)
    {
        // The order matters: a license file already in the work directory wins over downloading,
        // and downloading wins over asking for a file or a new request.
        if (loadLicenseFromDirectory())
            StringUtils.exitApplication();

        long requestId = readRequestId();
        if (requestId > 0)
        {
            // True covers no connection, a declined new request, and a successful download, and
            // each of these exits.
            if (downloadLicense(requestId, AppInfo.installName))
                StringUtils.exitApplication();

            String msg = "Alegeti fisierul de licenta. Cod HDD \"" + hddId + "\" , InstallName=\"" + AppInfo.installName + "\"";
            Dialogs.showInfoDialog(MainWindow.mainFrame, msg, "Incarcare licenta !");
            String selectedFile = FileChoosers.chooseFile((Component) null, "Selectati fisierul licenta", "json");
            if (selectedFile != null)
            {
                if (loadLicenseFile(selectedFile, false, AppInfo.installName))
                {
                    Dialogs.showInfoDialog(MainWindow.mainFrame, "Licenta va fi folosita la urmatoarea pornire", "Reporniti programul");
                    // Setting console after a successful load makes the check below exit, because
                    // the new license only takes effect on restart.
                    console = true;
                }
                else
                    Dialogs.showErrorDialog(MainWindow.mainFrame, "Licenta invalida", "Programul se va inchide");
            }
            else
                Dialogs.showErrorDialog(MainWindow.mainFrame, "Fisier incorect", "Eroare fatala!");

            // With console false and no successful load, the method returns and startup continues
            // with the current license.
            if (console)
                StringUtils.exitApplication();

            return;
        }

        // No pending request exists, so the request dialog is opened for a new license.
        LicenseManager lm = LicenseManager.getInstance();
        lm.requestNewLicense();

        if (console)
        {
            Dialogs.showInfoDialog(MainWindow.mainFrame, "Programul se va inchide, trebuie repornit manual !!", DialogTypes.atentie);
            StringUtils.exitApplication();
        }
    }

    // Este apelat cand licenta va expira curand
    private void ensureLicenseValid()
    {
        // Used when the license is about to expire: it quietly looks for a replacement and exits
        // only when a new license file was actually loaded.
        if (loadLicenseFromDirectory())
        {
            StringUtils.exitApplication();
        }

        long requestId = readRequestId();
        // Evaluation stops at the first failing test. The download runs only for a pending
        // request, and the directory is rescanned only when downloadLicense returned true, which
        // includes a successful download.
        if (requestId > 0 && downloadLicense(requestId, AppInfo.installName) && loadLicenseFromDirectory())
            StringUtils.exitApplication();
    }

    private void verifyLicense(String fileToVerify, License licenseLoader, LicenseCallback errorReporter)
    {
        // Missing settings are asked for before any license check.
        promptForSettings();

        String hardwareId = null;
        try
        {
            hardwareId = HddIdReader.getHddId();
        }
        catch (IOException e)
        {
            Logger.logException(this, e);
            StringUtils.exitApplication();
        }
        // String.valueOf keeps the log call from failing when the disk id is null.
        LicenseLog.getInstance().log("hddid", String.valueOf(hardwareId), CurrencyCodes.appCode);

        File f = new File(licenseFilePath);
        // A missing license.json goes straight to resolveLicenseState, which normally exits.
        if (!f.exists())
            resolveLicenseState(hardwareId, true);

        try
        {
            // A false load also ends in resolveLicenseState and returns without loading any
            // panels.
            if (licenseLoader.load(fileToVerify))
            {
            }
            else
            {
                resolveLicenseState(hardwareId, true);
                return;
            }

            LicenseLog.getInstance().log("license_name", licenseLoader.getProductName(), CurrencyCodes.appCode);
            LicenseLog.getInstance().log("license_sequence", licenseLoader.getSequence(), CurrencyCodes.appCode);
            LicenseLog.getInstance().log("license_checksum", licenseLoader.getChecksum(), CurrencyCodes.appCode);

            Vector<NameValue> licenseAppSernumbers = licenseLoader.getClients();
            Vector<NameValue> licenseModuleSernumbers = licenseLoader.getModules();
            Vector<NameValue> addiditonalProperties = licenseLoader.getCommonAttributes();
            Vector<NameValue> licenseHddSernumbers = licenseLoader.getHddSerials();
            String checksum1 = readChecksum(AppInfo.installName),
                    checksum2 = licenseLoader.getChecksum();

            // The stored sequence is an int turned into text, so the license sequence must be the
            // same decimal text; "04" does not equal "4".
            String sequence1 = "" + readSequence(AppInfo.installName),
                    sequence2 = licenseLoader.getSequence();

            String hdd1SerNum = readHddId(AppInfo.installName),
                    hdd2SerNum = findFieldValue(licenseLoader.getHddSerials(), "hdd1SerNumber");
            // All five checks must pass: the stored checksum, sequence and disk id must match the
            // license, and both disk ids must equal the machine's actual id.
            if (!checksum1.equals(checksum2) || !sequence1.equals(sequence2) || !hdd1SerNum.equals(hdd2SerNum) || !hdd1SerNum.equals(hardwareId) || !hdd2SerNum.equals(hardwareId))
            {
                LicenseLog.getInstance().log("db_sequence", sequence1, CurrencyCodes.appCode);
                LicenseLog.getInstance().log("db_checksum", checksum1, CurrencyCodes.appCode);
                LicenseLog.getInstance().log("db_hddid", hdd1SerNum, CurrencyCodes.appCode);
                resolveLicenseState(hardwareId, true); // program se va inchide in resolve!!
                return;
            }

            try
            {
                String generationDateStr = licenseLoader.getGenerationDate();

                if (generationDateStr != null)
                {
                    // The generation date uses DATE_AND_TIME_FORMAT; text in the wrong format goes
                    // to the ParseException handler below and exits.
                    lastCheckDate = Formatters.DATE_AND_TIME_FORMAT.parse(generationDateStr);
                    Date currentDate = new Date();

                    // The current time must be strictly after the generation date. A clock at or
                    // before it is logged under "theft" and the program exits.
                    if (!lastCheckDate.before(currentDate))
                    {
                        String dataCurenta = Formatters.DATE_AND_TIME_FORMAT.format(currentDate);
                        String msg = "Data curenta [" + dataCurenta + "] < data generare [" + generationDateStr + "]";
                        System.out.println(msg);
                        Logger.logError(this, msg);
                        LicenseLog.getInstance().log("theft", msg, CurrencyCodes.appCode);

                        StringUtils.exitApplication();
                    }
                }
                else
                    resolveLicenseState(hardwareId, true);
            }
            catch (ParseException pe)
            {
                Logger.logException(this, pe);
                String msg = "Data generare incorecta, Actualizati LICENTA ( Licenta veche ) !!";
                System.out.println(msg);
                Logger.logError(this, msg);
                LicenseLog.getInstance().log("errors", msg, CurrencyCodes.appCode);

                StringUtils.exitApplication();
            }

            Integer dbVersion, TakenLicMajorVersion;
            DatabaseConnections.getInstance();
            // The database major version is checked twice: first against the fixed value 2016,
            // then against the license major version.
            dbVersion = DatabaseConnections.getMajorVersion();
            if (dbVersion == null)
            {
                LicenseLog.getInstance().log("major_version", "db=null", CurrencyCodes.appCode);
                String msg = "DB Major Version is null !! Contactati suportul tehnic !!";
                Logger.logError(this, msg);
                System.out.println(msg);

                Dialogs.showErrorDialog(null, msg, DialogTypes.nuPotContinua);
                StringUtils.exitApplication();
            }

            LicenseLog.getInstance().log("major_version", "db=" + dbVersion, CurrencyCodes.appCode);

            // Any database major version other than 2016 ends the program.
            if (!dbVersion.equals(2016))
            {
                String msg = "DB Major Version differs from LIBRARIES Major Version !! Contactati suportul tehnic !!";
                Logger.logError(this, msg);
                System.out.println(msg);
                Dialogs.showErrorDialog(null, msg, DialogTypes.atentie);

                StringUtils.exitApplication();
            }

            TakenLicMajorVersion = licenseLoader.getMajorVersion();

            // A license without a major version is sent to resolveLicenseState; the log line below
            // then records "json=null".
            if (TakenLicMajorVersion == null)
            {
                LicenseLog.getInstance().log("major_version", "json=null", CurrencyCodes.appCode);
                String msg = "License Major Version is null !! ";
                Logger.logError(this, msg);
                System.out.println(msg);

                Dialogs.showErrorDialog(null, msg, DialogTypes.atentie);
                resolveLicenseState(hardwareId, true); // program se va inchide in resolve!!
            }

            LicenseLog.getInstance().log("major_version", "json=" + TakenLicMajorVersion, CurrencyCodes.appCode);

            // Integer.equals compares values, so boxed versions that are equal but separate
            // objects still match.
            if (!dbVersion.equals(TakenLicMajorVersion))
            {
                String msg = "DB Major Version differs from License Major Version !!";
                Logger.logError(this, msg);
                System.out.println(msg);
                Dialogs.showErrorDialog(null, msg, DialogTypes.atentie);

                resolveLicenseState(hardwareId, true); // program se va inchide in resolve!!
            }

            // Logging only; entries with bad dates are logged under "errors" and still checked by
            // the loops below.
            logLicenseDates(licenseAppSernumbers, CurrencyCodes.appCode, "license_expiry_app");
            logLicenseDates(licenseModuleSernumbers, CurrencyCodes.appCode, "license_expiry_module");
            // Check if licensed for this computer

            if (!checkHddMatch(licenseHddSernumbers))
            {
                String msg = "Licenta nu corespunde sistemului !! Eroare fatala!";
                LicenseLog.getInstance().log("theft", msg, CurrencyCodes.appCode);

                Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Contactati distribuitorul!");
                resolveLicenseState(hardwareId, true); // program se va inchide in resolve!!
            }

            // state: 4 = format invalid; stateF: gratie expirata; stateE: in perioada de gratie; stateG: expira curand
            int state = 0, stateG = 0, stateF = 0, stateE = 0;
            // ok gathers app names usable now (codes 0, 2 and 3); okModules does the same for
            // modules. Names with code 1 or 4 are left out.
            Vector<String> ok = new Vector<String>();
            Vector<String> okModules = new Vector<String>();
            Vector<String> expired = new Vector<String>();
            Vector<String> messages = new Vector<String>();
            NameValue nv;
            boolean okNow;
            String stringValueDate;

            for (int i = 0; i < licenseAppSernumbers.size(); i++)
            {
                nv = licenseAppSernumbers.elementAt(i);
                stringValueDate = nv.value;
                // A value that fails validation sets state 4 directly, so evaluateDate is called
                // only for well-formed dates.
                okNow = Validators.correctDate(stringValueDate, Formatters.DATE_FORMAT);
                if (!okNow)
                {
                    String msg = "Licenta invalida !! Eroare fatala!";
                    Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Contactati distribuitorul!");

                    state = 4;
                }
                else
                {
                    int dateState = checkAppDate(nv.name, dateValues, stringValueDate, messages);
                    switch (dateState)
                    {
                        case 0: // not expired
                            ok.add(nv.name);
                            break;
                        case 1: // expired and grace expired
                            stateF = 1;
                            break;
                        case 2: // expired but in grace period
                            stateE = 1;
                            ok.add(nv.name);
                            break;
                        case 3: // not expired yet but it will soon
                            stateG = 1;
                            ok.add(nv.name);
                            break;
                        case 4:
                            state = 4;
                            break; // invalid format so stop all
                        default:
                            break;
                    }
                }
            }

            // Modules follow the same rules as apps, but their names go to okModules.
            for (int i = 0; i < licenseModuleSernumbers.size(); i++)
            {
                nv = licenseModuleSernumbers.elementAt(i);
                stringValueDate = nv.value;
                okNow = Validators.correctDate(stringValueDate, Formatters.DATE_FORMAT);
                if (!okNow)
                {
                    String msg = "Licenta invalida !! Eroare fatala!";
                    Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Contactati distribuitorul!");
                    state = 4;
                }
                else
                {
                    int dateState = checkModuleDate(nv.name, dateValues, stringValueDate, messages);
                    switch (dateState)
                    {
                        case 0: // not expired
                            okModules.add(nv.name);
                            break;
                        case 1: // expired and grace expired
                            stateF = 1;
                            break;
                        case 2: // expired but in grace period
                            stateE = 1;
                            okModules.add(nv.name);
                            break;
                        case 3: // not expired yet but it will soon
                            stateG = 1;
                            okModules.add(nv.name);
                            break;
                        case 4:
                            state = 4;
                            break; // invalid format so stop all
                        default:
                            break;
                    }
                }
            }

            // Only the first matching state acts, in this order: bad format, grace over, in grace,
            // expiring soon. For example, one app in grace and one module expiring soon triggers
            // only the grace branch.
            if (state == 4)
            {
                resolveLicenseState(hardwareId, true); // program se va inchide in resolve!!
            }
            else if (stateF == 1)
            {
                resolveLicenseState(hardwareId, true);
            }
            else if (stateE == 1)
            {
                // Inside the grace period console is false, so the user may load a file or request
                // a new license and the program can keep running.
                resolveLicenseState(hardwareId, false);
            }
            else if (stateG == 1)
            {
                // When a license is expiring soon, it first looks for a replacement quietly, then
                // shows the warnings and asks whether to load a new license now.
                ensureLicenseValid();
                // eroare : licenta va expira curand
                errorReporter.showErrors(messages);

                String prompt = "APASATI DA/YES pt a incarca ACUM o alta licenta , sau NU/NO pt amanare ";
                //confirmare incarcare licenta noua
                if (errorReporter.validatePath(prompt))
                    resolveLicenseState(hardwareId, false); //yes,incarca licenta
            }

            // At least one usable app is required; usable modules alone do not let the program
            // start.
            if (ok.size() > 0)
            {
                loadPanels(ok, okModules);
            }
            else // daca nici macar una nu e OK =>
            {    // eroare : nici macar o aplicatie licentiata !!!
                Dialogs.showErrorDialog(MainWindow.mainFrame, "Nici o aplicatie licentiata !! ", "Contactati distribuitorul!");
                StringUtils.exitApplication();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.logException(this, e);
            String msg = "Fisier licenta corupt. Eroare fatala!";
            Dialogs.showErrorDialog(MainWindow.mainFrame, msg, "Contactati distribuitorul!");
            LicenseLog.getInstance().log("errors", msg, CurrencyCodes.appCode);
            StringUtils.exitApplication();
        }
    }

    /**
     * Apps and modules both go through loadAllForApp with the same shared collections. The
     * activeModules parameter here is the list of usable modules, not the static field.
     */
    private void loadPanels(Vector<String> activeApps, Vector<String> activeModules) throws IllegalAccessException, InvocationTargetException
    {
        for (int i = 0; i < activeApps.size(); i++)
            LicensingPanelsRO.loadAllForApp(activeApps.elementAt(i), appPanels, licensedApps, LicenseManager.activeModules, modulePanels);
        for (int i = 0; i < activeModules.size(); i++)
            LicensingPanelsRO.loadAllForApp(activeModules.elementAt(i), appPanels, licensedApps, LicenseManager.activeModules, modulePanels);
    }

    private boolean checkHddMatch(Vector<NameValue> licenseHddSernumbers)
    {
        try
        {
            boolean found = false;
            String hddSerNumber = HddIdReader.getHddId();
            // A null disk id is replaced with fixed text so equals cannot fail on null; the match
            // then succeeds only if a license entry holds that same text.
            if (hddSerNumber == null)
                hddSerNumber = "bloody sdcard drive";
            // Only entries whose name is hdd1SerNumber (ignoring case) are compared, and the loop
            // stops at the first match.
            for (int i = 0; i < licenseHddSernumbers.size() && !found; i++)
            {
                NameValue nv = licenseHddSernumbers.elementAt(i);
                if (nv.name.equalsIgnoreCase("hdd1SerNumber"))
                {
                    if (hddSerNumber.equals(nv.value))
                        found = true;
                }
            }
            return found;
        }
        catch (IOException ioe)
        {
            Logger.logException(this, ioe);
            Dialogs.showErrorDialog(MainWindow.mainFrame, "Configuratie sistem incorecta! Eroare fatala!", "Contactati distribuitorul!");
            StringUtils.exitApplication();

            return false;
        }
    }

    private static String findFieldValue(Vector<NameValue> list, String name)
    {
        // Returns the value of the first entry whose name matches ignoring case, or null when
        // there is none.
        for (int i = 0; i < list.size(); i++)
        {
            NameValue nv = list.elementAt(i);
            if (nv.name.equalsIgnoreCase(name))
                return nv.value;
        }

        return null;
    }

    // durata primita la cererea de licenta, pastrata in settings
    static void applyDuration(long duration)
    {
        // The duration is stored as decimal text under a per-install key.
        AppConfig.getInstance().setValue("licensingjson_duration_" + AppInfo.installName, String.valueOf(duration));
    }

    // salveaza id-ul cererii in settings
    static void saveRequestId(long requestId)
    {
        String key = buildRequestKey();
        String value = null;
        try
        {
            // If reading fails, value stays null, so the key is created before it is written.
            value = AppConfig.getInstance().getValue(key, "");
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }
        // The key is created when it is empty or missing, so setValue below always has an entry to
        // update.
        if (!Validators.correctString(value))
            AppConfig.getInstance().createValue(key, "");

        AppConfig.getInstance().setValue(key, String.valueOf(requestId));
    }
}
