package com.belmerio.androidUtils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.belmerio.findyou.address.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	@Test
	public void entityIsInsertedQueriedUpdatedAndDeletedInTheAppSchema() {
		Context context = RuntimeEnvironment.getApplication();
		Address address = new Address();
		address.setNumber("13800138000");
		address.setName("O'Neil");
		assertTrue(address.save(context));

		Address saved = Address.findByNumber(context, "13800138000");
		assertEquals("O'Neil", saved.getName());
		assertTrue(saved.getId() > 0);

		saved.setEmail("a@b.cn");
		assertTrue(saved.update(context));
		assertEquals("a@b.cn", Address.findEmail(context, "13800138000"));

		assertTrue(saved.delete(context));
		assertNull(Address.findByNumber(context, "13800138000"));
	}

	@Test
	public void numbersWrittenAsTextAreReadAndSortedAsNumbers() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0, DbHelper.executeSql(context, "INSERT INTO command_sent(time,number) VALUES('900','1')"));
		assertEquals(0, DbHelper.executeSql(context, "INSERT INTO command_sent(time,number) VALUES('1000','2')"));

		Cursor cursor = DbHelper.query(context, "SELECT number FROM command_sent ORDER BY time DESC", null);
		cursor.moveToFirst();
		assertEquals("2", cursor.getString(0));
		cursor.close();
	}
}
