/*
 * Maps SavedNews objects to rows of the SAVED_NEWS SQLite table through greenDAO's AbstractDao,
 * which calls the overrides here to save and load entities. The Properties ordinals, the column
 * order in createTable, the 1-based bind positions and the cursor offsets all describe the same
 * ten columns, so a column change must touch all of them together. bindValues writes an entity's
 * non-null fields into a statement, readEntity builds or refills an entity from a cursor row, and
 * updateKeyAfterInsert copies the row id SQLite assigned back into the entity. Dates are stored as
 * epoch milliseconds.
 */
package com.caldevan.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVED_NEWS".
*/
public class SavedNewsDao extends AbstractDao<SavedNews, Long> {

    /**
     * The SQL strings below spell the table name out themselves instead of using this constant, so
     * renaming the table means changing both.
     */
    public static final String TABLENAME = "SAVED_NEWS";

    /**
     * Properties of entity SavedNews.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column ordinal, Java type, property name, primary-key flag and
         * column name; Id is the only key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Story_title = new Property(1, String.class, "story_title", false, "STORY_TITLE");
        public final static Property Story_url = new Property(2, String.class, "story_url", false, "STORY_URL");
        public final static Property Story_image = new Property(3, String.class, "story_image", false, "STORY_IMAGE");
        public final static Property Story_article_id = new Property(4, String.class, "story_article_id", false, "STORY_ARTICLE_ID");
        public final static Property Story_created = new Property(5, String.class, "story_created", false, "STORY_CREATED");
        public final static Property Img_full_path = new Property(6, String.class, "img_full_path", false, "IMG_FULL_PATH");
        public final static Property Category_name = new Property(7, String.class, "category_name", false, "CATEGORY_NAME");
        public final static Property Authors = new Property(8, String.class, "authors", false, "AUTHORS");
        /**
         * Date is the only non-String value column: it is stored as an INTEGER of epoch
         * milliseconds and is the column of the unique descending index below.
         */
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }


    public SavedNewsDao(DaoConfig config) {
        super(config);
    }
    
    public SavedNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements do nothing when those
        // objects already exist, so repeating the call does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and an insert with no id bound
        // gets a new id from SQLite. The DATE index is UNIQUE: a second row with the same
        // millisecond value fails to insert, while rows whose DATE is NULL do not collide, since
        // SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STORY_TITLE\" TEXT," + // 1: story_title
                "\"STORY_URL\" TEXT," + // 2: story_url
                "\"STORY_IMAGE\" TEXT," + // 3: story_image
                "\"STORY_ARTICLE_ID\" TEXT," + // 4: story_article_id
                "\"STORY_CREATED\" TEXT," + // 5: story_created
                "\"IMG_FULL_PATH\" TEXT," + // 6: img_full_path
                "\"CATEGORY_NAME\" TEXT," + // 7: category_name
                "\"AUTHORS\" TEXT," + // 8: authors
                "\"DATE\" INTEGER);"); // 9: date
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SAVED_NEWS_DATE_DESC ON \"SAVED_NEWS\"" +
                " (\"DATE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its DATE index; with ifExists false the statement fails
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVED_NEWS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SavedNews entity) {
        // Clearing first matters when a statement is reused: null fields are skipped below, and
        // without this reset they would keep the previous entity's values instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind positions are 1-based, one past the Property ordinal; for example Story_title,
        // ordinal 1, goes to parameter 2. An unbound id stays NULL, which lets SQLite choose the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String story_title = entity.getStory_title();
        if (story_title != null) {
            stmt.bindString(2, story_title);
        }
 
        String story_url = entity.getStory_url();
        if (story_url != null) {
            stmt.bindString(3, story_url);
        }
 
        String story_image = entity.getStory_image();
        if (story_image != null) {
            stmt.bindString(4, story_image);
        }
 
        String story_article_id = entity.getStory_article_id();
        if (story_article_id != null) {
            stmt.bindString(5, story_article_id);
        }
 
        String story_created = entity.getStory_created();
        if (story_created != null) {
            stmt.bindString(6, story_created);
        }
 
        String img_full_path = entity.getImg_full_path();
        if (img_full_path != null) {
            stmt.bindString(7, img_full_path);
        }
 
        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(8, category_name);
        }
 
        String authors = entity.getAuthors();
        if (authors != null) {
            stmt.bindString(9, authors);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // A Date 1500 ms after the epoch is written as 1500 and read back by readEntity as new
            // Date(1500).
            stmt.bindLong(10, date.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SavedNews entity) {
        // Same binding as the DatabaseStatement version above, but for Android's SQLiteStatement;
        // the two must stay in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String story_title = entity.getStory_title();
        if (story_title != null) {
            stmt.bindString(2, story_title);
        }
 
        String story_url = entity.getStory_url();
        if (story_url != null) {
            stmt.bindString(3, story_url);
        }
 
        String story_image = entity.getStory_image();
        if (story_image != null) {
            stmt.bindString(4, story_image);
        }
 
        String story_article_id = entity.getStory_article_id();
        if (story_article_id != null) {
            stmt.bindString(5, story_article_id);
        }
 
        String story_created = entity.getStory_created();
        if (story_created != null) {
            stmt.bindString(6, story_created);
        }
 
        String img_full_path = entity.getImg_full_path();
        if (img_full_path != null) {
            stmt.bindString(7, img_full_path);
        }
 
        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(8, category_name);
        }
 
        String authors = entity.getAuthors();
        if (authors != null) {
            stmt.bindString(9, authors);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; a NULL there yields null
        // instead of reading it with getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SavedNews readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 0 DATE is
        // read from column 9. Each NULL becomes a Java null, and the arguments follow the column
        // order.
        SavedNews entity = new SavedNews(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // story_title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // story_url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // story_image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // story_article_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // story_created
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // img_full_path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // authors
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SavedNews entity, int offset) {
        // Refills an existing entity with the same mapping instead of allocating one; every field
        // is overwritten, so a NULL column clears what the entity held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStory_title(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStory_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStory_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStory_article_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStory_created(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg_full_path(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthors(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SavedNews entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes hasKey true afterwards,
        // so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SavedNews entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SavedNews entity) {
        // Unlike getKey this expects a non-null entity; a null id means the entity has no row id
        // yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
