/*
 * Maps LearnRecord objects to rows of LEARN_RECORD for greenDAO. Properties gives each field's
 * index and column name, which query builders use. createTable and dropTable issue the table
 * statements. bindValues writes a record into an insert or update statement, and the readEntity
 * methods build or refill a record from a cursor row. All of these share one column order: id at
 * 0, the seven text fields at 1 to 7, and time at 8. Statement parameter numbers are those indexes
 * plus one.
 */
package com.welsalix.ixh.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welsalix.ixh.greendao.bean.LearnRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LEARN_RECORD", in the form greenDAO's generator gives it.
 */
public class LearnRecordDao extends AbstractDao<LearnRecord, Long> {

    public static final String TABLENAME = "LEARN_RECORD";

    /**
     * Properties of entity LearnRecord. Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that readEntity adds to its offset. The last is
         * the SQL column name. Only _id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property TeacherName = new Property(4, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Introduce = new Property(5, String.class, "introduce", false, "INTRODUCE");
        public final static Property Grade = new Property(6, String.class, "grade", false, "GRADE");
        public final static Property Course = new Property(7, String.class, "course", false, "COURSE");
        /**
         * The primitive type matches the NOT NULL column, which is why readEntity reads it without
         * a null check.
         */
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
    }

    public LearnRecordDao(DaoConfig config) {
        super(config);
    }

    public LearnRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, CREATE becomes a no-op when the table exists. With false, an existing table
        // makes execSQL raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LEARN_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VID\" TEXT," + // 1: vid
                "\"IMAGE\" TEXT," + // 2: image
                "\"TITLE\" TEXT," + // 3: title
                "\"TEACHER_NAME\" TEXT," + // 4: teacherName
                "\"INTRODUCE\" TEXT," + // 5: introduce
                "\"GRADE\" TEXT," + // 6: grade
                "\"COURSE\" TEXT," + // 7: course
                "\"TIME\" INTEGER NOT NULL );"); // 8: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEARN_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LearnRecord entity) {
        // Clears the statement first, because a reused statement would otherwise keep the previous
        // record's values in the slots this record leaves unbound. Unbound parameters go in as
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The array order must match columns VID through COURSE, since the bind position comes
        // from the array index.
        String[] texts = {entity.getVid(), entity.getImage(), entity.getTitle(), entity.getTeacherName(),
                entity.getIntroduce(), entity.getGrade(), entity.getCourse()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Parameter number is index plus 2. For example, vid at index 0 binds to 2 and
                // course at index 6 binds to 8. A null text is skipped and stored as NULL.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // Time is bound on every call, 0 if it was never set.
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LearnRecord entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. Every read adds the
        // column index to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LearnRecord readEntity(Cursor cursor, int offset) {
        return new LearnRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // teacherName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // introduce
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // grade
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // course
                cursor.getLong(offset + 8) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, LearnRecord entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeacherName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIntroduce(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGrade(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCourse(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(LearnRecord entity, long rowId) {
        // Stores the SQLite row id on the record. A record that has just been inserted can then go
        // straight to update or delete.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LearnRecord entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LearnRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update to rewrite a stored row from a record by its key.
        return true;
    }
}
