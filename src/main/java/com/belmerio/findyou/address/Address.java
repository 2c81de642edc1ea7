/*
 * Stores phone-number addresses in the "address" table and moves them between components as
 * Parcels. Writes go through a DbOps helper, which reads the table name, primary key and column
 * values from this object. Reads go through queryAddresses, which adds raw WHERE text to a SELECT
 * and turns each cursor row into a new Address. The static finders wrap queryAddresses with a
 * number or email filter. Equality and ordering both rest on toString, which covers number, name
 * and email but not the id.
 */
package com.belmerio.findyou.address;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.belmerio.androidUtils.contacts.ContactUtils;
import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.db.DbOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Address extends AddressBase implements Parcelable, DbEntity {

    public Address(){
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: id, number, name, email.
     * Changing one side without the other shifts every later field.
     */
    public Address(Parcel p){

        setId(p.readInt());
        setNumber(p.readString());
        setName(p.readString());
        setEmail(p.readString());
    }

    // DB I/O ops

	private transient DbOps dbHelper = new DbOps(this);

    @Override
    public String getPrimaryKey() { return "_id";}
    @Override
    public Map<String, Object> getValues() {
        // The keys must match the column names that queryAddresses reads back. The id is included,
        // so insert and update both send the primary key along with the other columns.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("_id", getId());
        values.put("number", getNumber());
        values.put("name", getName());
        values.put("email", getEmail());
        return values;
    }
    /**
     * Each write first makes sure the helper exists, then returns the helper's success flag.
     */
    public boolean save(Context context){ ensureDbHelper(); return dbHelper.insert(context); }
    public boolean delete(Context context){ ensureDbHelper(); return dbHelper.delete(context); }
    public boolean update(Context context){ ensureDbHelper(); return dbHelper.update(context); }
    @Override
    public String getTableName() {  return "address"; }

    // query methods

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value){
        return (value == null) ? null : value.replace("'", "''");
    }

    public static final Address findByNumber(Context ctx, String phoneNumber){

        // For input 12'3 this builds WHERE number='12''3'. Only the first matching row is
        // returned, and null stands for both no match and a failed query.
        List<Address> addresses = new Address().queryAddresses(ctx, " WHERE number='"+escapeQuotes(phoneNumber)+"'");
        return (addresses == null || addresses.size() == 0) ? null :
                addresses.get(0);
    }

    public static final boolean isEmailUsed(Context context, String email){
        // A null context or a blank email returns false, so an empty email never counts as taken.
        if ( context == null || null == email || email.trim().length() == 0 ) return false;
        List<Address> tmp = new Address().queryAddresses(context, " WHERE email='"+escapeQuotes(email)+"'");
        return tmp != null && tmp.size() != 0;
    }

    public static final boolean exists(Context context, Address ai) {
        if ( context == null || ai == null ) return false;
        // Matches on number only, so a row with the same number but a different name or email
        // still counts as existing.
        String where = " WHERE number='"+escapeQuotes(ai.getNumber())+"'";
        List<Address> tmp = ai.queryAddresses(context, where);
        return (tmp != null && tmp.size() != 0);
    }

    public static final String findDisplayName(Context context, String number){
        Address addr = findByNumber(context, number);
        return (null == addr)? null : addr.getDisplayName(context);
    }
    public static final String findEmail(Context context, String number){
        Address addr = findByNumber(context, number);
        return (null == addr)? null : addr.getEmail();
    }

    /**
     * A stored name is used unless it is null or only whitespace. For a name of "  ", the contact
     * lookup for the number decides the result.
     */
    public String getDisplayName(Context context){
        String name = getName();
        return ( name == null || name.trim().length() == 0 )? ContactUtils.getContactName(context, getNumber()) : name;
    }

	/**
	 * Orders by toString text. A null argument gives -1, which places this entry first.
	 */
	public int compareByText(DbEntity de) {
		if(de == null) return -1;
		String text = toString();
		return (null == text)? -1 : text.compareTo(de.toString());
	}

    // ORMap - related methods
    private void ensureDbHelper(){ if ( dbHelper == null ) dbHelper = new DbOps(this); }

    /**
     * whereClause is added word for word after a space, so callers pass a full clause that starts
     * with WHERE and do their own quoting. Null selects every row. Returns null for a null context
     * or a missing cursor; otherwise it returns a list, which may be empty.
     */
    public List<Address> queryAddresses(Context ctx, String whereClause){

        if ( ctx == null ){ return null; }

        ArrayList<Address> addrs = new ArrayList<Address>();

        String from = new StringBuilder("SELECT * FROM ").append(getTableName()).toString();
        String sql = new StringBuilder(from).append((whereClause == null ) ? "" : " " + whereClause ).toString();

        Cursor c = DbHelper.query(ctx.getApplicationContext(), sql, null);
        if ( c == null) return null;

        while ( c.moveToNext() ){

            Address ai = new Address();

            // getColumnIndexOrThrow throws if a column is missing, so the table must have all four
            // columns.
            ai.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
            ai.setNumber(c.getString(c.getColumnIndexOrThrow("number")));
            ai.setName(c.getString(c.getColumnIndexOrThrow("name")));
            ai.setEmail(c.getString(c.getColumnIndexOrThrow("email")));

            addrs.add(ai);
        }

        c.close();
        addrs.trimToSize();
        return addrs;
    }
    // Parcelable stuffs

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        // Compares toString output, so two addresses with the same number, name and email are
        // equal even when their ids differ.
        if (o == null || !(o instanceof Address)) return false;
        return o.toString().equals(toString());
    }

    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer(256);

        sb.append("number").append("=").append(getNumber())
                .append(",");
        sb.append("name").append("=").append(getName())
                .append(",");
        sb.append("email").append("=").append(getEmail());

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel p, int flag){

        p.writeInt(getId());
        p.writeString(getNumber());
        p.writeString(getName());
        p.writeString(getEmail());
    }
    /**
     * Parcelable requires this creator, which rebuilds an Address through the Parcel constructor.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel p) {
            return new Address(p);
        }
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

	@Override
	public int compareTo(Object another) {
		// Any argument that is not a DbEntity throws ClassCastException at this cast.
		return compareByText((DbEntity)another);
	}
}
