/*
 * Reads and writes a local SQLite table of purchase log rows, each holding a payment sequence,
 * receipt, signature, item, user, market type, status and time. The open helper's onCreate and
 * onUpgrade only log, so the table exists only once createTable has run. insertPurchase and
 * deletePurchase add or remove rows, and getPurchases turns stored receipt and signature pairs
 * into PurchaseRecord objects. dropTable removes both the table and the database file. Failures
 * are caught and reported through return values (false, -1 or null) rather than thrown.
 */
package com.pridalio.android.iap.google.legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.pridalio.android.iap.google.billing.api.PurchaseData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Access to the legacy purchase log database (mobill.db) on the device.
 */
public class LegacyDatabase extends SQLiteOpenHelper {

    private static final String TAG = "LegacyGoogleDatabase";

    /**
     * Passed to the open helper; since onUpgrade only logs, changing this number alters no
     * existing schema.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "mobill.db";

    private static final String TABLE_NAME = "purchaseLog";
    private static final String COLUMN_PRIMARY_KEY = "primarykey";
    private static final String COLUMN_PAYMENT_SEQ = "paymentseq";
    private static final String COLUMN_RECEIPT = "receipt";
    private static final String COLUMN_SIGNATURE = "signature";
    private static final String COLUMN_MARKET_ITEM_ID = "marketitemid";
    private static final String COLUMN_USER_IDENTIFIER = "useridentifier";
    private static final String COLUMN_MARKET_TYPE = "markettype";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_PURCHASE_TIME = "purchasetime";

    /**
     * Kept for getPurchases, which checks the database file on disk before opening it.
     */
    private final Context context;

    public LegacyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Issues CREATE TABLE IF NOT EXISTS, so repeated calls leave an existing table and its rows
     * untouched. Returns false when the database cannot be opened or the statement fails with
     * SQLException.
     */
    public boolean createTable() {
        final StringBuilder sb = new StringBuilder();
        // The primary key auto-increments, so inserts never supply it; every other column is
        // declared as varchar except the purchase time.
        sb.append("create table if not exists")
          .append(" ").append(TABLE_NAME)
          .append(" ( ").append(COLUMN_PRIMARY_KEY).append(" ")
          .append("INTEGER").append(" ").append("PRIMARY KEY AUTOINCREMENT")
          .append(", ").append(COLUMN_PAYMENT_SEQ).append(" ").append("varchar")
          .append(", ").append(COLUMN_RECEIPT).append(" ").append("varchar")
          .append(", ").append(COLUMN_SIGNATURE).append(" ").append("varchar")
          .append(", ").append(COLUMN_MARKET_ITEM_ID).append(" ").append("varchar")
          .append(", ").append(COLUMN_USER_IDENTIFIER).append(" ").append("varchar")
          .append(", ").append(COLUMN_MARKET_TYPE).append(" ").append("varchar")
          .append(", ").append(COLUMN_STATUS).append(" ").append("varchar")
          .append(", ").append(COLUMN_PURCHASE_TIME).append(" ").append("INTEGER")
          .append(");")
          ;

        logDebug(String.format("QUERY=%s", sb.toString()));

        try {
            final SQLiteDatabase database = getWritableDatabase();
            if (null == database) {
                return false;
            }

            database.execSQL(sb.toString());
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the new row id from insertOrThrow, or -1 when the database cannot be opened or any
     * exception occurs. Values are put as given, so a null argument stores NULL in that column.
     */
    public long insertPurchase(String paymentSequence,
                               String receipt,
                               String signature,
                               String marketItemId,
                               String userIdentifier,
                               String marketType,
                               String status,
                               String purchaseTime) {
        long result = -1;
        SQLiteDatabase database = null;

        final ContentValues cv = new ContentValues();
        cv.put(COLUMN_PAYMENT_SEQ, paymentSequence);
        cv.put(COLUMN_RECEIPT, receipt);
        cv.put(COLUMN_SIGNATURE, signature);
        cv.put(COLUMN_MARKET_ITEM_ID, marketItemId);
        cv.put(COLUMN_USER_IDENTIFIER, userIdentifier);
        cv.put(COLUMN_MARKET_TYPE, marketType);
        cv.put(COLUMN_STATUS, status);
        cv.put(COLUMN_PURCHASE_TIME, purchaseTime);

        try {
            database = getWritableDatabase();
            if (null == database) {
                return result;
            }

            // The insert runs in its own transaction; if insertOrThrow throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls it
            // back.
            database.beginTransaction();
            result = database.insertOrThrow(TABLE_NAME, null, cv);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // database stays null when getWritableDatabase itself threw, and then no transaction
            // was begun and none may be ended.
            if (null != database) {
                database.endTransaction();
            }
        }

        return result;
    }

    /**
     * Removes every row whose payment sequence matches, with the value bound to the placeholder
     * rather than spliced into the SQL. Returns true even when no row matched, and false only if
     * opening or executing fails.
     */
    public boolean deletePurchase(String paymentSequence) {
        final StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM")
          .append(" ")
          .append(TABLE_NAME)
          .append(" ")
          .append("WHERE ")
          .append(COLUMN_PAYMENT_SEQ)
          .append("=")
          .append("?")
        ;

        logDebug(String.format("QUERY=%s", sb.toString()));

        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            if (null == database) {
                return false;
            }

            database.beginTransaction();
            database.execSQL(sb.toString(), new Object[] { paymentSequence });
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != database) {
                database.endTransaction();
            }
        }

        return true;
    }

    /**
     * Drops the table, then deletes the whole database file through the given context. If the drop
     * fails, the method returns false before deleteDatabase runs, so the file is left in place.
     */
    public boolean dropTable(Context context) {
        final StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS").append(" ").append(TABLE_NAME);

        logDebug(String.format("QUERY=%s", sb.toString()));

        try {
            final SQLiteDatabase database = getWritableDatabase();
            if (null == database) {
                return false;
            }

            database.execSQL(sb.toString());
            context.deleteDatabase(DATABASE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns null when the file is missing or cannot be opened. Otherwise it returns one record
     * per row whose payment sequence, receipt and signature are all non-empty, which is an empty
     * list when no row qualifies.
     */
    public List<PurchaseRecord> getPurchases() {
        final File databaseFile = context.getDatabasePath(DATABASE_NAME);
        // Checked before getReadableDatabase, which would otherwise create an empty database file
        // as a side effect.
        if (null == databaseFile
                || ! databaseFile.exists()) {
            Log.d(TAG, "Database file not exists.");
            return null;
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM").append(" ").append(TABLE_NAME);

        logDebug(String.format("QUERY=%s", sb.toString()));

        final List<PurchaseRecord> purchases = new ArrayList<>();

        Cursor cursor = null;
        try {
            final SQLiteDatabase database = getReadableDatabase();
            if (null == database) {
                return null;
            }

            cursor = database.rawQuery(sb.toString(), null);
            if (null == cursor) {
                return null;
            }

            int receiptIndex = -1;
            int paymentSequenceIndex = -1;
            int signatureIndex = -1;
            String paymentSequence = null;
            String receipt = null;
            String signature = null;

            while(cursor.moveToNext()) {
                try {
                    // Column indexes are looked up for each row; if any of the three columns is
                    // absent, the row is skipped silently.
                    receiptIndex = cursor.getColumnIndex(COLUMN_RECEIPT);
                    paymentSequenceIndex = cursor.getColumnIndex(COLUMN_PAYMENT_SEQ);
                    signatureIndex = cursor.getColumnIndex(COLUMN_SIGNATURE);

                    if (receiptIndex != -1 &&
                            paymentSequenceIndex != -1 &&
                            signatureIndex != -1) {
                        paymentSequence = cursor.getString(paymentSequenceIndex);
                        receipt = cursor.getString(receiptIndex);
                        signature = cursor.getString(signatureIndex);

                        // Rows with a NULL or empty value in any of the three columns are skipped,
                        // so each record carries all three.
                        if (! TextUtils.isEmpty(paymentSequence) &&
                                ! TextUtils.isEmpty(receipt) &&
                                ! TextUtils.isEmpty(signature)) {
                            // A JSONException from parsing this receipt skips only this row, and
                            // the loop continues with the next one.
                            final PurchaseData purchaseData = new PurchaseData(receipt, signature);
                            purchases.add(new PurchaseRecord(paymentSequence, purchaseData));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            // A database error mid-read, such as querying a file that lacks the table, returns the
            // records gathered so far instead of null.
            return purchases;
        } finally {
            // The cursor is closed on every path, including the early null returns and the
            // exception path.
            if (null != cursor) {
                cursor.close();
            }
        }

        return purchases;
    }

    /**
     * Only logs, so opening a new database creates no table; createTable must run before
     * inserting.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        logInfo("[LegacyGoogleDatabase] onCreate");
    }

    /**
     * Only logs the version pair; existing tables and rows are kept as they are across version
     * changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logInfo("[LegacyGoogleDatabase] onUpgrade(" + oldVersion + ", " + newVersion + ")");
    }

    private void logInfo(String message) {
        Log.i(TAG, message);
    }

    private void logDebug(String message) {
        Log.d(TAG, message);
    }


    /**
     * Pairs a stored payment sequence with the receipt parsed from its row; the constructor is
     * package-private, and here getPurchases builds these.
     */
    public static class PurchaseRecord {
        private final String paymentSequence;
        private final PurchaseData receipt;

        PurchaseRecord(String paymentSequence, PurchaseData receipt) {
            this.paymentSequence = paymentSequence;
            this.receipt = receipt;
        }

        public String getPaymentSequence() {
            return paymentSequence;
        }

        public PurchaseData getReceipt() {
            return receipt;
        }

    }
}
