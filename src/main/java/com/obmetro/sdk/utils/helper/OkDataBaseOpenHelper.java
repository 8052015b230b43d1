/*
 * Defines the SDK's local SQLite database and the schemas of its four tables: accounts, roles, pay
 * orders and per-user bitmap strings. SQLiteOpenHelper calls onCreate once, when the file is first
 * created, and it runs each table's CREATE statement; later opens reuse the file. Table and column
 * names live in the nested classes, so the database handlers build their queries from the same
 * constants that built the schema.
 */
package com.obmetro.sdk.utils.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmetro.sdk.utils.OkLogger;

public class OkDataBaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "OkBASE.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which only logs, so an installed
     * database keeps its old tables and no new schema is applied.
     */
    private static final int DATABASE_VERSION = 2;

    public OkDataBaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table references another, so the order does not matter. The last two statements use
        // plain CREATE TABLE, which would fail on an existing table, but onCreate runs only on a
        // newly created file.
        db.execSQL(AccountInfoTable.SQL_CREATE_ACCOUNT_ENTRIES);
        db.execSQL(RoleInfoTable.SQL_CREATE_ROLE_ENTRIES);
        db.execSQL(PayOrderTable.SQL_CREATE_ENTRIES);
        db.execSQL(WxBitmapTable.SQL_CREATE_ENTRIES);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration happens here: the new version number is recorded while the tables stay as
        // they were.
        OkLogger.d("OkDataBaseOpenHelper onUpgrade is called");
    }

    /**
     * Account rows are keyed by uid, so inserting a second row with the same uid conflicts.
     */
    static class AccountInfoTable {
        public static final String ACCOUNT_INFO_TABLE_NAME = "OK_ACCOUNT_INFO_TABLE";

        public static final String ACC_INFO_COLUMN_NAME_UID = "uid";
        public static final String ACC_INFO_COLUMN_NAME_PHONE = "phone";
        public static final String ACC_INFO_COLUMN_NAME_USERNAME = "username";
        public static final String ACC_INFO_COLUMN_NAME_PASSWORD = "password";

        public static final String SQL_CREATE_ACCOUNT_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " +
                        ACCOUNT_INFO_TABLE_NAME + " (" +
                        ACC_INFO_COLUMN_NAME_UID + " TEXT PRIMARY KEY NOT NULL," +
                        ACC_INFO_COLUMN_NAME_USERNAME + " TEXT," +
                        ACC_INFO_COLUMN_NAME_PHONE + " TEXT," +
                        ACC_INFO_COLUMN_NAME_PASSWORD + " TEXT)";
    }

    /**
     * Role rows are keyed by roleid alone, so the same role id cannot exist under two different
     * uid values.
     */
    static class RoleInfoTable {

        public static final String ROLE_INFO_TABLE_NAME = "OK_ROLE_INFO_TABLE";

        public static final String ROLE_INFO_COLUMN_NAME_ROLE_ID = "roleid";
        public static final String ROLE_INFO_COLUMN_NAME_ROLE_NAME = "roleName";
        public static final String ROLE_INFO_COLUMN_NAME_ROLE_LEVER = "roleLevel";
        public static final String ROLE_INFO_COLUMN_NAME_SERVER_ID = "serverId";
        public static final String ROLE_INFO_COLUMN_NAME_VIP_LEVEL = "vipLevel";
        public static final String ROLE_INFO_COLUMN_NAME_TYPE = "type";
        public static final String ROLE_INFO_COLUMN_NAME_USER_ID = "uid";

        public static final String SQL_CREATE_ROLE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " +
                        ROLE_INFO_TABLE_NAME + " (" +
                        ROLE_INFO_COLUMN_NAME_ROLE_ID + " TEXT PRIMARY KEY NOT NULL," +
                        ROLE_INFO_COLUMN_NAME_ROLE_NAME + " TEXT," +
                        ROLE_INFO_COLUMN_NAME_ROLE_LEVER + " TEXT," +
                        ROLE_INFO_COLUMN_NAME_SERVER_ID + " TEXT," +
                        ROLE_INFO_COLUMN_NAME_VIP_LEVEL + " TEXT," +
                        ROLE_INFO_COLUMN_NAME_TYPE + " TEXT," +
                        ROLE_INFO_COLUMN_NAME_USER_ID + " TEXT)";
    }

    /**
     * Columns of a stored pay order; cno is the column OkPayOrderDBHandler deletes by, and it has
     * no unique constraint.
     */
    static class PayOrderTable {
        // Table contents
        public static final String TABLE_NAME = "OK_PAY_ORDER_TABLE";

        /**
         * The key column is named id, not _id; as an INTEGER PRIMARY KEY it aliases SQLite's rowid
         * and is filled in automatically when an insert leaves it out.
         */
        public static final String _ID = "id";
        public static final String COLUMN_NAME_UID = "uid";
        public static final String COLUMN_NAME_CNO = "cno";
        public static final String COLUMN_NAME_ROLE_ID = "roleId";
        public static final String COLUMN_NAME_ROLE_NAME = "roleName";
        public static final String COLUMN_NAME_ROLE_LEVER = "roleLevel";
        public static final String COLUMN_NAME_SERVER_ID = "serverId";
        public static final String COLUMN_NAME_SERVER_NAME = "serverName";
        public static final String COLUMN_NAME_EXTRA_DATA = "extraData";
        public static final String COLUMN_NAME_PRODUCT_ID = "productId";
        public static final String COLUMN_NAME_PRODUCT_DESC = "productDesc";
        public static final String COLUMN_NAME_PRODUCT_NAME = "productName";

        // SQL for create table
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY," +
                        COLUMN_NAME_UID + " TEXT," +
                        COLUMN_NAME_CNO + " TEXT," +
                        COLUMN_NAME_ROLE_ID + " TEXT," +
                        COLUMN_NAME_ROLE_NAME + " TEXT," +
                        COLUMN_NAME_ROLE_LEVER + " TEXT," +
                        COLUMN_NAME_SERVER_ID + " TEXT," +
                        COLUMN_NAME_SERVER_NAME + " TEXT," +
                        COLUMN_NAME_EXTRA_DATA + " TEXT," +
                        COLUMN_NAME_PRODUCT_ID + " TEXT," +
                        COLUMN_NAME_PRODUCT_DESC + " TEXT," +
                        COLUMN_NAME_PRODUCT_NAME + " TEXT)";
    }

    /**
     * Each row holds a bitmap string with a uid and an integer time column; nothing in the schema
     * stops several rows from sharing a uid.
     */
    static class WxBitmapTable {
        // Table contents
        public static final String TABLE_NAME = "OK_WX_BITMAP_TABLE";

        public static final String _ID = "id";
        public static final String COLUMN_NAME_UID = "uid";
        public static final String COLUMN_LAST_TIME = "time";
        public static final String COLUMN_BITMAP_STRING = "bitmap";

        // SQL for create table
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY," +
                        COLUMN_NAME_UID + " TEXT," +
                        COLUMN_LAST_TIME + " INTEGER," +
                        COLUMN_BITMAP_STRING + " TEXT)";
    }
}
