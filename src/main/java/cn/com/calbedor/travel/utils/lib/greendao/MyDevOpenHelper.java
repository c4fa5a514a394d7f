/*
 * Opens the app's database through DaoMaster. Any schema version upgrade drops every DaoMaster
 * table and recreates them empty, so stored data is lost.
 */
package cn.com.calbedor.travel.utils.lib.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import cn.com.calbedor.travel.model.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database with the tables of DaoMaster.
 */
public class MyDevOpenHelper extends DaoMaster.OpenHelper {

    public MyDevOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 升级时删除并重建所有表，这是最简单的可行策略
        DaoMaster.dropAllTables(db, true);
        // onCreate must follow the drop, or the database is left with no tables; ifExists true
        // skips tables that are absent.
        onCreate(db);
    }
}
