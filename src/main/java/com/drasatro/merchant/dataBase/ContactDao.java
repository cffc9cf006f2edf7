/*
 * Stores and reads the server-matched phone contacts in the contact table through the shared
 * DatabaseHelper connection. query filters on the type column and maps each row into a Contact.
 * addOrUpdate writes a batch inside one transaction by calling update for each contact. update
 * relies on replace, so a phone number already stored is overwritten rather than duplicated.
 */
package com.drasatro.merchant.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drasatro.merchant.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone contacts last matched with the server, keyed by phone number.
 */
public class ContactDao {
    private final Context context;

    public ContactDao(Context context) {
        this.context = context;
    }

    /** type: 1 registered members, 2 not registered. */
    public List<Contact> query(int type) {
        List<Contact> list = new ArrayList<Contact>();
        Cursor cursor = DatabaseHelper.open(context).rawQuery("SELECT phone, member_id, nickname, avatar,"
                + " type, attention_status FROM contact WHERE type = ?", new String[]{String.valueOf(type)});
        // Column indexes follow the SELECT order, from 0 for phone to 5 for attention_status.
        while (cursor.moveToNext()) {
            Contact contact = new Contact();
            contact.setPhone(cursor.getString(0));
            contact.setMemberId(cursor.getString(1));
            contact.setNickname(cursor.getString(2));
            contact.setAvatar(cursor.getString(3));
            contact.setType(cursor.getInt(4));
            contact.setAttentionStatus(cursor.getInt(5));
            list.add(contact);
        }
        cursor.close();
        return list;
    }

    public void addOrUpdate(List<Contact> contacts) {
        SQLiteDatabase db = DatabaseHelper.open(context);
        // One transaction covers the whole batch: if an update throws, setTransactionSuccessful is
        // skipped and endTransaction rolls everything back, so no partial list is kept.
        db.beginTransaction();
        try {
            for (Contact contact : contacts) {
                update(contact);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes the contact, replacing the row with its phone number. */
    public void update(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("phone", contact.getPhone());
        values.put("member_id", contact.getMemberId());
        values.put("nickname", contact.getNickname());
        values.put("avatar", contact.getAvatar());
        values.put("type", contact.getType());
        values.put("attention_status", contact.getAttentionStatus());
        // replace removes any row with the same phone primary key before it inserts this one.
        DatabaseHelper.open(context).replace("contact", null, values);
    }
}
