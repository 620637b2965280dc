/*
 * Supplies province and city lists from a SQLite file, citylist.db, under the external storage
 * root. open must run first: it creates the directory, copies the bundled raw resource there when
 * the file is absent, and opens it. If anything fails, the database stays null and every query
 * method returns an empty list. Queries map cursor rows into City or City2 objects.
 */
package com.ec2.yspay.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ec2.yspay.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {
	private SQLiteDatabase database;
	private Context context;
	private static final String dbDir = StoragePaths.rootPath;

	/** 打开数据库连接 */
	public void open(Context context) {
		this.context = context;
		String dbPath;
		try {
			dbPath = dbDir + "/" + "citylist.db";
			File dir = new File(dbDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			boolean isFileExists = FileUtils.fileExists(dbPath);
			if (!isFileExists) {
				copyDatabase(dbPath);
			}
			File myDataPath = new File(dbPath);
			database = SQLiteDatabase.openOrCreateDatabase(myDataPath, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 复制raw下的数据到sd */
	private void copyDatabase(String dbPath) throws Exception {
		FileOutputStream out = new FileOutputStream(dbPath);
		InputStream in = this.context.getResources().openRawResource(
				R.raw.citylist);
		byte[] buffer = new byte[10240];
		int length;
		try {
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			// Close the streams
			out.flush();
			out.close();
			in.close();
			Logger.debug("citylist", " citylist copy success...");
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	/** 关闭数据库 */
	public void close() {
		if (database != null)
			database.close();
	}

	/** 查询省列表 */
	public List<City> getProvinces() {
		List<City> provinces = new ArrayList<City>();
		Cursor c = database == null ? null : database.query("Province", null, null, null, null, null,
				null);
		// A missing database and an empty Province table both give an empty list.
		if (c == null || c.getCount() <= 0) {
			return provinces;
		}
		// getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a ProvinceID or
		// Name column.
		int columnIndex = c.getColumnIndexOrThrow("ProvinceID");
		int nameColumnIndex = c.getColumnIndexOrThrow("Name");
		while (c.moveToNext()) {
			City province = new City();
			province.setProvinceId(c.getInt(columnIndex));
			province.setName(c.getString(nameColumnIndex));
			provinces.add(province);
		}
		c.close();
		return provinces;
	}

	public ArrayList<City2> getAllCities() {
		// Cities come back sorted by the ZiMu column, and each row fills all four City2 fields.
		String sql = "SELECT * FROM City ORDER BY ZiMu";
		ArrayList<City2> cities = new ArrayList<City2>();
		if (database == null)
			return cities;
		Cursor cr = database.rawQuery(sql, null);
		int tempCount = cr.getCount();
		for (int i = 0; i < tempCount; i++) {
			cr.moveToPosition(i);
			City2 c = new City2();
			c.setName(cr.getString(cr.getColumnIndex("Name")));
			c.setZiMu(cr.getString(cr.getColumnIndex("ZiMu")));
			c.setProvinceId(cr.getInt(cr.getColumnIndex("ProvinceID")));
			c.setCityId(cr.getInt(cr.getColumnIndex("CityID")));
			cities.add(c);
		}
		cr.close();
		return cities;
	}

	public ArrayList<City2> getCitiesByProvince(int proId) {
		// The id is concatenated into the SQL, e.g. 5 gives "select Name from City where
		// ProvinceID = 5". Only Name is selected, so the returned City2 objects keep zero ids and
		// a null ZiMu.
		String sql = "select Name from City where ProvinceID = " + proId;
		ArrayList<City2> cities = new ArrayList<City2>();
		if (database == null)
			return cities;
		Cursor cr = database.rawQuery(sql, null);
		int tempCount = cr.getCount();
		for (int i = 0; i < tempCount; i++) {
			cr.moveToPosition(i);
			City2 c = new City2();
			c.setName(cr.getString(cr.getColumnIndex("Name")));
			cities.add(c);
		}
		cr.close();
		return cities;
	}
}
