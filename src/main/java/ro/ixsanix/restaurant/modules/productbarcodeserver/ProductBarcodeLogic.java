/*
 * Exposes barcode lookup as a remote call over the GSONEntity channel. lookupBarcode gets a
 * per-connection ProductBarcodeDao from the shared DbSessionManager and runs the query with this
 * object's referenceOnly setting; it then commits and releases the session whatever the outcome.
 * getFirstInstance builds the object and stores it in a static field, which each call replaces.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.List;

import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.DbConnection;
import unnamed.DbSessionManager;

public class ProductBarcodeLogic extends GSONEntity implements ProguardKeepMethods {

    private static ProductBarcodeLogic instance;

    @Override
    public final Gson buildGson() {
        // Registers dedicated serializers for exceptions and gsonrmi Parameters, and sets an
        // underscore-separated date pattern that goes down to milliseconds.
        return new GsonBuilder().
                registerTypeAdapter(Exception.class, new ExceptionSerializer()).
                registerTypeAdapter(Parameter.class, new ParameterSerializer()).
                setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
    }
    //session manager
    private DbSessionManager sessions;
    /**
     * Set once in the constructor and passed to every lookup; true leaves the price and stock id
     * out of the results.
     */
    private boolean referenceOnly;

    /**
     * Repeats until the session manager holds a DAO for the current connection, asking it to
     * create one by class name whenever getObject returns null.
     */
    private synchronized ProductBarcodeDao getDao() {
        DbConnection conn = sessions.getConnection();
        ProductBarcodeDao tmp = null;
        while (tmp == null) {
            tmp = (ProductBarcodeDao) sessions.getObject(ProductBarcodeDao.class, conn);
            if (tmp == null) {
                sessions.createObject(ProductBarcodeDao.class.getName(), conn);
            }
        }
        return tmp;
    }

    @RMI
    public List<ProductBarcodeBean> lookupBarcode(String barcode) {
        try {
            return getDao().findByBarcode(barcode, referenceOnly);
        } catch (SQLException exc) {
            Logger.logException(this, exc);
        } finally {
            try {
                sessions.commit();
            } catch (SQLException commitExc) {
                Logger.logException(this, commitExc);
            }
            sessions.release();
        }
        return null;
    }

    private ProductBarcodeLogic(String peer, String peerName, String myName, Integer port, boolean referenceOnly) throws InvocationTargetException, URISyntaxException {
        super(peer, peerName, myName, port);
        this.referenceOnly=referenceOnly;
        sessions = DbSessionManager.getInstance();
    }

    public static synchronized ProductBarcodeLogic getFirstInstance(String peer, String peerName, String myName, Integer port, boolean referenceOnly) {
        try {
            instance = new ProductBarcodeLogic(peer, peerName, myName, port,referenceOnly);
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        return instance;
    }
}
