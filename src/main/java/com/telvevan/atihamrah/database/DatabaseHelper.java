/*
 * Stores received messages and saved logins in a local SQLite database through SQLiteOpenHelper,
 * which creates both tables on first open and drops and recreates them on a version change.
 * Message rows are keyed by the message id written as decimal text. Their seen flag starts false
 * on insert, is rewritten by updateMessageSeen, and is read per message or checked across all rows
 * by hasUnseenMessages. Username rows have an autoincrement key but are found by username plus
 * broker code. saveUsername and updateUsername call clearDefaultUsername before writing a default
 * row, so each broker keeps one default, which getDefaultUsername returns.
 */
package com.telvevan.atihamrah.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvevan.atihamrah.dto.response.ObserverMessage;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "atihamrah_database";
    /**
     * Raising this version makes onUpgrade run on the next open, which discards every stored
     * message and username.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_MESSAGES = "atihamrah_message_table";
    private static final String MESSAGE_ID = "atihamrah_message_id";
    private static final String MESSAGE_SENDER = "atihamrah_message_sender";
    private static final String MESSAGE_RECEIVER = "atihamrah_message_receiver";
    private static final String MESSAGE_RECEIVER_NAME = "atihamrah_message_receiver_name";
    private static final String MESSAGE_TYPE = "atihamrah_message_type";
    private static final String MESSAGE_TIME = "atihamrah_message_time";
    private static final String MESSAGE_TEXT = "atihamrah_message_text";
    private static final String MESSAGE_SEEN = "atihamrah_message_seen";

    private static final String TABLE_USERNAMES = "atihamrah_username_table";
    // The id column shares its name with the table
    private static final String USERNAME_ID = "atihamrah_username_table";
    private static final String USERNAME_USER = "atihamrah_username_user";
    private static final String USERNAME_PASSWORD = "atihamrah_username_password";
    private static final String USERNAME_DEFAULT = "atihamrah_username_default";
    private static final String USERNAME_BROKER = "atihamrah_username_broker";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The message id column is TEXT, so every lookup binds the id as its decimal string; for
        // example id 42 is stored and matched as "42", and the seen column holds 0 or 1.
        String messageTableString = "CREATE TABLE " + TABLE_MESSAGES + " ( "
                +MESSAGE_ID + " TEXT PRIMARY KEY ,"
                +MESSAGE_SENDER + " TEXT," +
                MESSAGE_RECEIVER + " TEXT," +
                MESSAGE_RECEIVER_NAME + " TEXT," +
                MESSAGE_TYPE + " TEXT," +
                MESSAGE_TIME + " TEXT," +
                MESSAGE_TEXT + " TEXT," +
                MESSAGE_SEEN+" BOOLEAN ) ";
        db.execSQL(messageTableString);

        // Rows get an autoincrement integer key, but the code finds them by username plus broker
        // code; the schema does not make that pair unique, which is why getUsernameId takes the
        // first match.
        String usernameTableString = "CREATE TABLE " + TABLE_USERNAMES + " ( "
                +USERNAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                +USERNAME_USER + " TEXT," +
                USERNAME_PASSWORD + " TEXT," +
                USERNAME_DEFAULT + " BOOLEAN,"+
                USERNAME_BROKER + " TEXT)";
        db.execSQL(usernameTableString);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables before onCreate loses all rows; nothing is carried over from
        // oldVersion.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERNAMES);
        onCreate(db);
    }


    /**
     * Overwrites every non-id column of the row whose id matches with the message's current fields
     * plus the given seen flag. It returns the rows changed: 1 when the message is stored, 0 when
     * it is not, and nothing is inserted in that case.
     */
    public int updateMessageSeen(ObserverMessage observerMessage, boolean seen){
	    SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MESSAGE_SENDER, observerMessage.getSender());
        // The receiver is a long stored as text, the same form insertMessage writes.
        values.put(MESSAGE_RECEIVER, Long.toString(observerMessage.getReceiver()));
        values.put(MESSAGE_RECEIVER_NAME, observerMessage.getReceiverName());
        values.put(MESSAGE_TYPE, observerMessage.getMessageType());
        values.put(MESSAGE_TIME, observerMessage.getMessageTime());
        values.put(MESSAGE_TEXT, observerMessage.getMessageText());
        values.put(MESSAGE_SEEN, seen);

        return db.update(TABLE_MESSAGES, values, MESSAGE_ID + " = ?",
                new String[]{Long.toString(observerMessage.getMessageId())});
    }

    /**
     * Inserts a message with seen set to false. Returns true whenever no exception is thrown; the
     * row id that insert returns is not read, so a row the database refuses, such as one whose id
     * is already stored, still yields true.
     */
    public boolean insertMessage(ObserverMessage observerMessage) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put(MESSAGE_ID, String.valueOf(observerMessage.getMessageId()));
            values.put(MESSAGE_SENDER, observerMessage.getSender());
            values.put(MESSAGE_RECEIVER, Long.toString(observerMessage.getReceiver()));
            values.put(MESSAGE_RECEIVER_NAME, observerMessage.getReceiverName());
            values.put(MESSAGE_TYPE, observerMessage.getMessageType());
            values.put(MESSAGE_TIME, observerMessage.getMessageTime());
            values.put(MESSAGE_TEXT, observerMessage.getMessageText());
            values.put(MESSAGE_SEEN, false);

            db.insert(TABLE_MESSAGES, null, values);
            db.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the seen column of the row whose id matches; a stored 1 gives true, while 0 or no
     * matching row leaves isSeen at its initial 0 and gives false. The cursor is closed on both
     * branches before returning.
     */
    public boolean isMessageSeen(ObserverMessage observerMessage) {
        boolean check ;
        int isSeen = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // IN (?) with one bound value matches the same rows as an equality test.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES + " WHERE " + MESSAGE_ID + " IN (?) ", new String[]{Long.toString(observerMessage.getMessageId())});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            isSeen = cursor.getInt(cursor.getColumnIndex(MESSAGE_SEEN));
        }

        if (isSeen == 1) {
            check = true;
            if (cursor != null)
                cursor.close();
        } else {
            if (cursor != null)
                cursor.close();
            check = false;
        }
        return check;
    }

    /**
     * Returns true when at least one message row still has seen equal to 0, by counting the
     * matching rows rather than reading them.
     */
    public boolean hasUnseenMessages() {
        boolean hasUnseenMessages = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // Booleans are stored as 0/1
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES + " WHERE " + MESSAGE_SEEN + " IN (?) ", new String[]{"0"});

        int count = 0;
        if(cursor != null)
            count = cursor.getCount();

        if(count >= 1) {
            hasUnseenMessages = true;
            if (cursor != null)
                cursor.close();
        }
        else{
            if (cursor != null)
                cursor.close();
        }
        return hasUnseenMessages;
    }




    /**
     * Adds or updates credentials keyed by username and broker code. An existing pair is rewritten
     * through updateUsername, and only a negative result, meaning the row was not found or the
     * update threw, reports false; an update touching 0 rows still reports true.
     */
    public boolean saveUsername(UsernameModel usernameModel) {
        if(usernameExists(usernameModel)) {
            int result = updateUsername(usernameModel);
            if (result < 0)
                return false;
            return true;
        } else {
            // Before a new default is inserted, any current default for the same broker is
            // switched off, so at most one default row exists per broker.
            if (usernameModel.isDefault()) {
                clearDefaultUsername(usernameModel.getBrokerCode());
            }
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(USERNAME_USER, usernameModel.getUsername());
                values.put(USERNAME_PASSWORD, usernameModel.getPassword());
                values.put(USERNAME_DEFAULT, usernameModel.isDefault());
                values.put(USERNAME_BROKER, usernameModel.getBrokerCode());
                db.insert(TABLE_USERNAMES, null, values);
                db.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * True when any row has both the given username and broker code. Both values are bind
     * arguments, and rawQuery rejects null bind values, so neither may be null here or in the
     * other lookups that bind them.
     */
    public boolean usernameExists(UsernameModel usernameModel) {
        boolean check ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USERNAMES + " WHERE " + USERNAME_USER + " IN (?) " +
                "AND " + USERNAME_BROKER + " IN (?)", new String[]{usernameModel.getUsername(), usernameModel.getBrokerCode()});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                check = true;
                cursor.close();
            } else {
                check = false;
                cursor.close();
            }
        } else {
            check = false;
            if (cursor != null)
                cursor.close();
        }
        return check;
    }

    /**
     * Returns the integer key of the first row matching username and broker code, or -1 when there
     * is none; updateUsername uses it to target its update.
     */
    public int getUsernameId(UsernameModel usernameModel) {
        int id = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USERNAMES + " WHERE " + USERNAME_USER + " IN (?) " +
                "AND " + USERNAME_BROKER + " IN (?)", new String[]{usernameModel.getUsername(), usernameModel.getBrokerCode()});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex(USERNAME_ID));
            }
        }
        return id;
    }

    /**
     * Rewrites all columns of the stored row for this username and broker code and returns the
     * rows affected, or -1 when the pair is not stored or the update throws.
     */
    public int updateUsername(UsernameModel usernameModel) {
        int row_affected = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        if(usernameExists(usernameModel)) {
            // Clearing runs before the id lookup and update, so a row that was already the default
            // is first switched off and then set back to true by the update below.
            if (usernameModel.isDefault())
                clearDefaultUsername(usernameModel.getBrokerCode());
            int id = getUsernameId(usernameModel);
            values.put(USERNAME_USER, usernameModel.getUsername());
            values.put(USERNAME_PASSWORD, usernameModel.getPassword());
            values.put(USERNAME_DEFAULT, usernameModel.isDefault());
            values.put(USERNAME_BROKER, usernameModel.getBrokerCode());
            try {
                row_affected = db.update(TABLE_USERNAMES, values, USERNAME_ID + " = ? ", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return row_affected;
    }

    /**
     * Walks every row of the broker and rewrites each one whose default is 1 with the same user,
     * password and broker but default false, matched by its integer key. Example: rows 3 (default)
     * and 5 (not default) for one broker leave only row 3 updated. A null or empty cursor changes
     * nothing.
     */
    public void clearDefaultUsername(String brokerCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USERNAMES + " WHERE " + USERNAME_BROKER + " IN (?) ", new String[]{brokerCode});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                boolean isDefault = cursor.getInt(cursor.getColumnIndex(USERNAME_DEFAULT)) == 1;
                if (isDefault) {
                    ContentValues values = new ContentValues();
                    values.put(USERNAME_USER, cursor.getString(cursor.getColumnIndex(USERNAME_USER)));
                    values.put(USERNAME_PASSWORD, cursor.getString(cursor.getColumnIndex(USERNAME_PASSWORD)));
                    values.put(USERNAME_DEFAULT, false);
                    values.put(USERNAME_BROKER, cursor.getString(cursor.getColumnIndex(USERNAME_BROKER)));

                    db.update(TABLE_USERNAMES, values, USERNAME_ID +" = ?",
                            new String[]{Integer.toString(cursor.getInt(cursor.getColumnIndex(USERNAME_ID)))});
               }
               cursor.moveToNext();
            }
        }

    }

    /**
     * Returns the broker's first row whose default is 1 as a model with isDefault true, or null
     * when the broker has no default row.
     */
    public UsernameModel getDefaultUsername(String brokerCode) {
        UsernameModel usernameModel = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USERNAMES + " WHERE " + USERNAME_BROKER + " IN (?) " + "AND ( " + USERNAME_DEFAULT + " = 1 )", new String[]{brokerCode});

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            usernameModel = new UsernameModel(cursor.getString(cursor.getColumnIndex(USERNAME_USER)),
                    cursor.getString(cursor.getColumnIndex(USERNAME_PASSWORD)), true,
                    cursor.getString(cursor.getColumnIndex(USERNAME_BROKER)));
        }

        return usernameModel;
    }
}
