/*
 * Maps PushStatistics entities to rows of PUSH_STATISTICS for GreenDAO. createTable and dropTable
 * manage the table, the two bindValues methods write an entity into a statement, and readKey and
 * the readEntity pair read a row back. Column order is the rule every method depends on: _id,
 * BATCH_PUSH, JOB_ID and TYPE are ordinals 0 to 3 in Properties, bind indices 1 to 4, and cursor
 * positions offset to offset+3. After an insert, updateKeyAfterInsert writes the new row id into
 * the entity.
 */
package com.telnoren.platform.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telnoren.platform.dao.entity.PushStatistics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table PUSH_STATISTICS, in the form GreenDAO's generator writes.
 */
public class PushStatisticsDao extends AbstractDao<PushStatistics, Long> {

    public static final String TABLENAME = "PUSH_STATISTICS";

    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key that readKey and getKey use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BatchPush = new Property(1, boolean.class, "batchPush", false, "BATCH_PUSH");
        public final static Property JobId = new Property(2, int.class, "jobId", false, "JOB_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public PushStatisticsDao(DaoConfig config) {
        super(config);
    }

    public PushStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id may be NULL on insert, and AUTOINCREMENT then assigns an id that is never reused;
        // the other three columns reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_STATISTICS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BATCH_PUSH\" INTEGER NOT NULL ," +
                "\"JOB_ID\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_STATISTICS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushStatistics entity) {
        // Clearing first means that with a null id, index 1 stays NULL instead of holding a value
        // from an earlier use of the statement, so the database assigns the id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A boolean is stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(2, entity.getBatchPush() ? 1L : 0L);
        stmt.bindLong(3, entity.getJobId());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushStatistics entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBatchPush() ? 1L : 0L);
        stmt.bindLong(3, entity.getJobId());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PushStatistics readEntity(Cursor cursor, int offset) {
        // The offset lets a row start partway along the cursor, e.g. offset 4 reads _id at 4 and
        // TYPE at 7.
        return new PushStatistics(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getShort(offset + 1) != 0,
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, PushStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBatchPush(cursor.getShort(offset + 1) != 0);
        entity.setJobId(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(PushStatistics entity, long rowId) {
        // rowId equals _id, because an INTEGER PRIMARY KEY column is SQLite's row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushStatistics entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PushStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
