/*
 * Stores, removes and lists pay orders in the pay-order table of OkDataBaseOpenHelper's database.
 * Each method opens the database through the shared helper, performs one operation, and closes it
 * before returning, so no connection stays open between calls. insertPayOrder flattens an
 * OkPayOrderEntity and its nested OkPayEntity into columns, deletePayOrder removes rows by cno,
 * and getAllPayOrder rebuilds entities from every row.
 */
package com.obmetro.sdk.utils.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkPayOrderEntity;
import com.obmetro.sdk.utils.OkLogger;

import java.util.ArrayList;
import java.util.List;

public class OkPayOrderDBHandler {
    /**
     * Each handler has its own helper; the database file is created only on the first get*Database
     * call.
     */
    private OkDataBaseOpenHelper dbHelper;
    
    public OkPayOrderDBHandler(Context context) {
        dbHelper = new OkDataBaseOpenHelper(context);
    }

    // 插入数据
    public boolean insertPayOrder(OkPayOrderEntity okPayOrderEntity) {
        // Opening the database for writing may trigger onCreate on first use, which creates all
        // four tables.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_UID,
                okPayOrderEntity.getUid());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_CNO,
                okPayOrderEntity.getCno());

        // Nine fields of the nested entity are persisted alongside uid and cno: the product,
        // server and role fields plus extra data.
        OkPayEntity okPayEntity = okPayOrderEntity.getOkPayEntity();
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_PRODUCT_ID,
                okPayEntity.getProductid());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_PRODUCT_DESC,
                okPayEntity.getProductDesc());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_PRODUCT_NAME,
                okPayEntity.getProductName());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_SERVER_ID,
                okPayEntity.getServerid());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_SERVER_NAME,
                okPayEntity.getServerName());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_ROLE_NAME,
                okPayEntity.getRolename());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_ROLE_ID,
                okPayEntity.getRoleid());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_ROLE_LEVER,
                okPayEntity.getRolelevel());
        values.put(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_EXTRA_DATA,
                okPayEntity.getExtradata());

        // The id column is left out so that SQLite assigns it; insert signals failure by returning
        // -1 rather than by throwing.
        long insertResult = db.insert(
                OkDataBaseOpenHelper.PayOrderTable.TABLE_NAME,
                null,
                values);

        boolean success = false;

        if (insertResult != -1) {
            success = true;
        }

        OkLogger.d(success ? "insert pay order success" : "insert pay order failed");

        if (db.isOpen()) {
            db.close();
        }

        return success;
    }

    //删除数据
    public boolean deletePayOrder(OkPayOrderEntity okPayOrderEntity) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Define 'where' part of query.
        String selection = OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_CNO + " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = { okPayOrderEntity.getCno() };

        // Issue SQL statement.
        int deleteNum = db.delete(OkDataBaseOpenHelper.PayOrderTable.TABLE_NAME,
                selection,
                selectionArgs);

        boolean success = false;

        // deleteNum counts every row whose cno matched, so duplicates inserted earlier are all
        // removed at once; success means at least one row matched.
        if (deleteNum != 0) {
            success = true;
        }

        OkLogger.d(success ? "delete pay order success" : "delete pay order failed");

        if (db.isOpen()) {
            db.close();
        }

        return success;
    }

    //查询所有数据
    public List<OkPayOrderEntity> getAllPayOrder() {
        // Returns an empty list, not null, when the table has no rows.
        List<OkPayOrderEntity> list = new ArrayList<OkPayOrderEntity>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] projection = null;
        // A null projection selects all columns, and no ordering clause is given, so the list
        // order is whatever SQLite returns.
        Cursor cursor = db.query(
                OkDataBaseOpenHelper.PayOrderTable.TABLE_NAME,
                projection,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_UID));
            String cno = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_CNO));

            String productId = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_PRODUCT_ID));
            String productDesc = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_PRODUCT_DESC));
            String productName = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_PRODUCT_NAME));
            String serverId = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_SERVER_ID));
            String serverName = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_SERVER_NAME));
            String roleName = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_ROLE_NAME));
            String roleId = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_ROLE_ID));
            String roleLevel = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_ROLE_LEVER));
            String extraData = cursor.getString(cursor.getColumnIndex(OkDataBaseOpenHelper.PayOrderTable.COLUMN_NAME_EXTRA_DATA));

            // Fields that the table does not store are passed as null, and the row's uid goes into
            // both the payment entity and the order entity.
            OkPayEntity okPayEntity = new OkPayEntity(productId, uid,
                    roleId, roleName,
                    roleLevel, extraData,
                    serverId, serverName,
                    null, null,
                    null, null,
                    null, productDesc,
                    productName);

            OkPayOrderEntity okPayOrderEntity = new OkPayOrderEntity(okPayEntity, uid, cno);
            list.add(okPayOrderEntity);
        }

        // The cursor is closed before the database, because it reads from that connection.
        if (!cursor.isClosed()) {
            cursor.close();
        }

        //释放数据库资源
        if (db.isOpen()) {
            // Because the database is closed here, the next call on this handler reopens it
            // through the helper.
            db.close();
        }

        return list;
    }
}
