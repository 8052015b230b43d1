/*
 * Stores and reads account rows and role rows in the SDK's SQLite database through a lazily
 * created singleton. getInstance builds the open helper on its first call from the application
 * context of the activity that Holder keeps, so that activity must be set before the first call.
 * Account and role writes both insert with replace on conflict: a row that clashes with a stored
 * one on a unique or primary key constraint replaces it instead of failing. getAccountInfoList
 * reads back only the username and password columns, and clearAccounts empties the account table.
 */
package com.obmetro.sdk.utils.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.utils.helper.OkDataBaseOpenHelper.AccountInfoTable;
import com.obmetro.sdk.utils.helper.OkDataBaseOpenHelper.RoleInfoTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts logged in on this device and the roles reported, in the SDK database.
 */
public class OkUserInfoDbHelper {

    /**
     * Created by the first getInstance call and kept for the process; getInstance is synchronized
     * so two racing first calls cannot build two open helpers.
     */
    private static OkUserInfoDbHelper instance;
    private final OkDataBaseOpenHelper dbHelper;

    private OkUserInfoDbHelper(OkDataBaseOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static synchronized OkUserInfoDbHelper getInstance() {
        if (instance == null) {
            // The application context, not the activity, is handed to the open helper, so the
            // process-wide singleton does not hold on to the activity.
            instance = new OkUserInfoDbHelper(new OkDataBaseOpenHelper(Holder.getInstance().getActivity().getApplicationContext()));
        }
        return instance;
    }

    public void saveAccount(String uid, String username, String password) {
        ContentValues values = new ContentValues();
        values.put(AccountInfoTable.ACC_INFO_COLUMN_NAME_UID, uid);
        values.put(AccountInfoTable.ACC_INFO_COLUMN_NAME_USERNAME, username);
        values.put(AccountInfoTable.ACC_INFO_COLUMN_NAME_PASSWORD, password);
        // With CONFLICT_REPLACE, saving an account that clashes with a stored row on a unique
        // constraint deletes the old row and inserts this one.
        dbHelper.getWritableDatabase().insertWithOnConflict(AccountInfoTable.ACCOUNT_INFO_TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<AccountInfoEntity> getAccountInfoList() {
        List<AccountInfoEntity> list = new ArrayList<>();
        // The projection order is what the loop relies on: index 0 is the username and index 1 the
        // password. With no selection or ordering, every row comes back in no guaranteed order.
        Cursor cursor = dbHelper.getReadableDatabase().query(AccountInfoTable.ACCOUNT_INFO_TABLE_NAME,
                new String[]{AccountInfoTable.ACC_INFO_COLUMN_NAME_USERNAME, AccountInfoTable.ACC_INFO_COLUMN_NAME_PASSWORD},
                null, null, null, null, null);
        // An empty table gives an empty list, never null.
        while (cursor.moveToNext()) {
            list.add(new AccountInfoEntity(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public void clearAccounts() {
        // A null where clause deletes every account row; the role table is not touched.
        dbHelper.getWritableDatabase().delete(AccountInfoTable.ACCOUNT_INFO_TABLE_NAME, null, null);
    }

    /**
     * One row per role id: a later report of the same role replaces it.
     */
    public void saveRoleEntity(OkRoleEntity role) {
        ContentValues values = new ContentValues();
        values.put(RoleInfoTable.ROLE_INFO_COLUMN_NAME_ROLE_ID, role.getRoleId());
        values.put(RoleInfoTable.ROLE_INFO_COLUMN_NAME_ROLE_NAME, role.getRoleName());
        values.put(RoleInfoTable.ROLE_INFO_COLUMN_NAME_ROLE_LEVER, role.getRoleLevel());
        values.put(RoleInfoTable.ROLE_INFO_COLUMN_NAME_SERVER_ID, role.getServerId());
        values.put(RoleInfoTable.ROLE_INFO_COLUMN_NAME_VIP_LEVEL, role.getVipLevel());
        values.put(RoleInfoTable.ROLE_INFO_COLUMN_NAME_TYPE, role.getType());
        values.put(RoleInfoTable.ROLE_INFO_COLUMN_NAME_USER_ID, role.getUserId());
        dbHelper.getWritableDatabase().insertWithOnConflict(RoleInfoTable.ROLE_INFO_TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * A read-only pair built from the two columns getAccountInfoList projects; the constructor is
     * package-private, so only code in this package creates one.
     */
    public static class AccountInfoEntity {
        private final String username;
        private final String password;

        AccountInfoEntity(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
