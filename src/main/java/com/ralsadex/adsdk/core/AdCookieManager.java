/*
 * Keeps seven named cookie values (cf, sdf, puv, suv, cduv, cuv, mzid) in a process-wide singleton
 * and persists them as one line each in a text file under the app cache directory. setCookies
 * trims an incoming cookie at its first ';' and stores it in the field whose name it starts with.
 * saveCookies merges these fields with the lines already on disk into an AdCookieInfo and rewrites
 * the file. getCookies reloads the file, overwrites the fields with its lines and returns them
 * joined. Line order cf..mzid is the index layout that all three paths share.
 */
package com.ralsadex.adsdk.core;

import android.content.Context;

import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdCookieInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 
 * @functions：AdCookieManager
 * @description：put cookie to file
 */
public class AdCookieManager {
	private static final String TAG = "AdCookieManager";
	/**
	 * Starts as a bare file name; the constructor prefixes the cache directory, so the full path
	 * is fixed when the singleton is first built.
	 */
	private static String COOKIEFILENAME = "/cookie_file.txt";

	private static AdCookieManager instance = null;
	private AdCookieInfo mAdCookieInfo = new AdCookieInfo();
	private Context mContext;
	/**
	 * Each of these fields holds a whole "name=value;" entry, from setCookies or from the file;
	 * null means nothing has been set since the instance was created.
	 */
	private String cf = null;
	private String sdf = null;
	private String puv = null;
	private String suv = null;
	private String cduv = null;
	private String cuv = null;
	private String mzid = null;

	/**
	 * constructor
	 */
	private AdCookieManager(Context context) {
		mContext = context;
		// Runs once per process because getInstance keeps a single instance; a cache dir X gives
		// the path X + "/cookie_file.txt".
		COOKIEFILENAME = context.getCacheDir() + COOKIEFILENAME;
		SelfLog.show(TAG, "COOKIEFILENAME= "+COOKIEFILENAME);
	}

	/**
	 * use this method to get the instance
	 * 
	 * @return
	 */
	public static AdCookieManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdCookieManager(context);
		} else {
			// Later calls reuse the first instance and only swap the context; the file path stays
			// the one built from the first context.
			instance.mContext = context;
		}
		return instance;
	}

	/**
	 * read cookie from file, creating and filling it with empty cookies if needed
	 */
	private ArrayList<String> readFiles() {
		SelfLog.show(TAG, " readFiles in ~~~~COOKIEFILENAME~~~~~ "+ COOKIEFILENAME);
		ArrayList<String> cookieList = new ArrayList<String>();

		try {
			File dir = new File(COOKIEFILENAME);
			SelfLog.show(TAG, "readFiles()===== file.exists()" + dir.exists());
			if (!dir.exists()) {
				SelfLog.show(TAG, " readFiles if in ~~~~~~~~~创建新文件 ");
				// A newly created file has length zero, so the check below fills it.
				dir.createNewFile();
			}
			SelfLog.show(TAG, "readFiles()===== file.exists()" + dir.exists()
					+ "   readFiles()===== file.length()" + dir.length());

			// An empty file is seeded with seven placeholder entries in the fixed order, so the
			// read that follows yields indexes 0..6 for getCookies and saveCookies.
			if (dir.length() <= 0) {
				SelfLog.show(TAG, " readFiles if in ~~~~~~~~~填充文件内容 ");
				ArrayList<String> newCookieList = new ArrayList<String>();
				newCookieList.add(0, "cf=;");
				newCookieList.add(1, "sdf=;");
				newCookieList.add(2, "puv=;");
				newCookieList.add(3, "suv=;");
				newCookieList.add(4, "cduv=;");
				newCookieList.add(5, "cuv=;");
				newCookieList.add(6, "mzid=;");
				writeFiles(newCookieList);
			}

			FileInputStream fr = new FileInputStream(dir);

			InputStreamReader inReader = new InputStreamReader(fr);
			BufferedReader reader = new BufferedReader(inReader);

			String line = "";
			// One list element per line, in file order; writeFiles ends every entry with a
			// newline, so no blank trailing element appears.
			while ((line = reader.readLine()) != null) {
				cookieList.add(line);
			}

			reader.close();
			inReader.close();
			fr.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cookieList;
	}

	/**
	 * cut the cookie after its first ';'
	 * 
	 * @param str
	 *            : string
	 */
	private static String sub(String str) {
		// 获取cookie的内容
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ';') {
				return str.substring(0, i) + ";";
			}
		}
		return str;
	}

	/**
	 * write cookie to file
	 * 
	 * @param cookieList
	 */
	private void writeFiles(ArrayList<String> cookieList) {
		SelfLog.show(TAG, " writeFiles in ~~~~~~~~~ "+cookieList.size()+"  COOKIEFILENAME.toString()==" + COOKIEFILENAME.toString());
		try {
			File dir = new File(COOKIEFILENAME.toString());
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Opening the stream truncates the file, so each call replaces the whole content with
			// the given list.
			FileOutputStream fr = new FileOutputStream(dir);
			OutputStreamWriter outWriter = new OutputStreamWriter(fr, "UTF-8");

			BufferedWriter writer = new BufferedWriter(outWriter);

			for (String cookie : cookieList) {
				writer.write(cookie + "\n");
			}
			writer.close();
			outWriter.close();
			fr.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * read the cookies from file
	 * 
	 * @return
	 */
	public synchronized String getCookies() {
		
		// Fields are overwritten with the stored lines, so values from setCookies that were not
		// saved first are lost here.
		ArrayList<String> cookieList = readFiles();
		if (cookieList != null && cookieList.size() > 0) {
			cf = cookieList.get(0);
			sdf = cookieList.get(1);
			puv = cookieList.get(2);
			suv = cookieList.get(3);
			cduv = cookieList.get(4);
			cuv = cookieList.get(5);
			mzid = cookieList.get(6);
			// Entries already end in ';', so the stored "cf=1;" plus six empty entries joins to
			// "cf=1;sdf=;puv=;suv=;cduv=;cuv=;mzid=;".
			String cookie = cf + sdf + puv + suv + cduv + cuv + mzid;
			SelfLog.show(TAG, "getCookies " + cookie);
			return cookie;
		} else {

			// Reached when readFiles returned no lines, for example after an I/O failure.
			return null;
		}
		
	}

	/**
	 * save cookie to file
	 */
	public void saveCookies() {
		SelfLog.show(TAG, " saveCookies() in~~~~~~~~~ ");
		SelfLog.show(TAG, "saveCookies cookie " + cf + "   " + sdf + "   " + puv + "   " + suv + "   " + cduv + "   " + cuv + "   " + mzid);
		ArrayList<String> cookieList = readFiles();
		if (cookieList != null && cookieList.size() > 0) {
			SelfLog.show(TAG, "saveCookies else cookieList "+cookieList.size() );
			// For each field, a value set in memory wins; otherwise the stored line at that index
			// is kept, so saving one cookie does not clear the others.
			if (cf!=null) {
				mAdCookieInfo.setCf(cf);
			} else {
				mAdCookieInfo.setCf(cookieList.get(0));
			}

			if (sdf!=null) {
				mAdCookieInfo.setSdf(sdf);
			} else {
				mAdCookieInfo.setSdf(cookieList.get(1));
			}

			if (puv!=null) {
				mAdCookieInfo.setPuv(puv);
			} else {
				mAdCookieInfo.setPuv(cookieList.get(2));
			}

			if (suv!=null) {
				mAdCookieInfo.setSuv(suv);
			} else {
				mAdCookieInfo.setSuv(cookieList.get(3));
			}

			if (cduv!=null) {
				mAdCookieInfo.setCduv(cduv);
			} else {
				mAdCookieInfo.setCduv(cookieList.get(4));
			}

			if (cuv!=null) {
				mAdCookieInfo.setCuv(cuv);
			} else {
				mAdCookieInfo.setCuv(cookieList.get(5));
			}

			if (mzid!=null) {
				mAdCookieInfo.setMzid(mzid);
			} else {
				mAdCookieInfo.setMzid(cookieList.get(6));
			}

		} else {
			// With no stored lines, only fields set in memory are copied; the rest keep whatever
			// mAdCookieInfo held from earlier saves.
			SelfLog.show(TAG, "saveCookies if cookieList ");
			if (cf!=null) {
				mAdCookieInfo.setCf(cf);
			}
			
			if (sdf!=null) {
				mAdCookieInfo.setSdf(sdf);
			} 
			if (puv!=null) {
				mAdCookieInfo.setPuv(puv);
			} 
			
			if (suv!=null) {
				mAdCookieInfo.setSuv(suv);
			} 
			
			if (cduv!=null) {
				mAdCookieInfo.setCduv(cduv);
			} 
			
			if (cuv!=null) {
				mAdCookieInfo.setCuv(cuv);
			} 
			
			if (mzid!=null) {
				mAdCookieInfo.setMzid(mzid);
			} 
			
		}
		// Rebuilt in the same cf..mzid order that readFiles seeds and getCookies indexes.
		ArrayList<String> newCookieList = new ArrayList<String>();

		newCookieList.add(0, mAdCookieInfo.getCf());
		newCookieList.add(1, mAdCookieInfo.getSdf());
		newCookieList.add(2, mAdCookieInfo.getPuv());
		newCookieList.add(3, mAdCookieInfo.getSuv());
		newCookieList.add(4, mAdCookieInfo.getCduv());
		newCookieList.add(5, mAdCookieInfo.getCuv());
		newCookieList.add(6, mAdCookieInfo.getMzid());

		writeFiles(newCookieList);
	}

	/**
	 * set cookie
	 * 
	 * @param cookie
	 *            :cf=1414,sdf=1313, etc.
	 */
	public synchronized void setCookies(String cookie) {
		SelfLog.show(TAG, "setCookies cookie " + cookie);
		// Dispatch is by name prefix: "sdf=1313;x" trims to "sdf=1313;" and goes into sdf; input
		// matching no prefix is dropped.
		String newCookie = sub(cookie);
		if (newCookie.startsWith("cf")) {
			cf = newCookie;
			return;
		}
		if (newCookie.startsWith("sdf")) {
			sdf = newCookie;
			return;
		}
		if (newCookie.startsWith("puv")) {
			puv = newCookie;
			return;
		}
		if (newCookie.startsWith("suv")) {
			suv = newCookie;
			return;
		}
		// "cduv=..." does not start with "cuv", so checking cuv first still sends each cookie to
		// its own field.
		if (newCookie.startsWith("cuv")) {
			cuv = newCookie;
			return;
		}
		if (newCookie.startsWith("cduv")) {
			cduv = newCookie;
			return;
		}
		if (newCookie.startsWith("mzid")) {
			mzid = newCookie;
			return;
		}
	}

}
