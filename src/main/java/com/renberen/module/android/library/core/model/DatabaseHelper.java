/*
 * Opens the app's SQLite database through ORMLite, taking its name, version and model class list
 * from the application's manifest meta-data, which is read into a static Bundle shared by all the
 * readers. The file name joins name and version, and tables are created or dropped by loading each
 * listed class name by reflection. getInstance hands out one shared helper, and EntityServiceImpl
 * obtains its DAOs from it by default. A missing or zero setting ends in IllegalArgumentException
 * while the helper is being built.
 */
package com.renberen.module.android.library.core.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.renberen.module.android.library.core.logger.Logger;

import java.io.File;
import java.sql.SQLException;
import java.util.Locale;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  private static final String TAG = "DatabaseHelper";
  private static final String DATABASE_VERSION = "DATABASE_VERSION";
  private static final String DATABASE_NAME = "DATABASE_NAME";
  private static final String MODEL_NAMES = "MODEL_NAMES";

  private static DatabaseHelper instance = null;
  /**
   * Application meta-data cached by initBundle and read by all the static lookups below.
   */
  private static Bundle bundle = null;

  private Context context = null;
  private String[] modelNames = null;

  private DatabaseHelper(final Context context) {
    // The super call runs the static meta-data readers before any field is set, which is why they
    // take the Context as a parameter.
    super(context, getDatabaseName(context), null, getDatabaseVersion(context));
    this.context = context;
    this.modelNames = getModelNames(context);
    if(modelNames == null) throw new IllegalArgumentException("[MODEL_NAMES] is not set in meta-data.");
  }

  public static DatabaseHelper getInstance(final Context context) {
    // The first caller's Context is kept for the life of the instance; contexts passed on later
    // calls are ignored.
    if (instance == null) instance = new DatabaseHelper(context);
    return instance;
  }

  public long getDatabaseSize() {
    File baseFile = context.getDatabasePath(getDatabaseName(context));
    // Returns 0 when the database file does not exist yet.
    return (baseFile != null && baseFile.exists() ? baseFile.length() : 0);
  }
  
  public boolean resetTables() {
    try {
      // Drops before creating, so if creation fails the method returns false with tables possibly
      // already dropped.
      dropTables(connectionSource);
      createTables(connectionSource);
      return true;
    } catch (SQLException e) {
      Logger.e(TAG, e.getMessage());
    } catch (ClassNotFoundException e) {
      Logger.e(TAG, e.getMessage());
    }      
    return false;
  }
  
  /** A failure is thrown, so the database is not marked created and the next open tries again. */
  @Override
  public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
    try {
      createTables(connectionSource);
    } catch (SQLException e) {
      Logger.e(TAG, e.getMessage());
      throw new android.database.SQLException(e.getMessage(), e);
    } catch (ClassNotFoundException e) {
      Logger.e(TAG, e.getMessage());
      throw new android.database.SQLException(e.getMessage(), e);
    }
  }

  @Override
  public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource,
      int oldVersion, int newVersion) {
    try {
      dropTables(connectionSource);
    } catch (SQLException e) {
      Logger.e(TAG, e.getMessage());
    } catch (ClassNotFoundException e) {
      Logger.e(TAG, e.getMessage());
    }
  }

  private void createTables(final ConnectionSource connectionSource) throws ClassNotFoundException, SQLException {
    for (String modelName : modelNames) {        
      TableUtils.createTable(connectionSource, Class.forName(modelName));
    }
  }

  private void dropTables(final ConnectionSource connectionSource) throws ClassNotFoundException, SQLException {
    // Walks modelNames backwards, the reverse of createTables' order; with ignoreErrors false a
    // failing drop raises SQLException and stops the loop.
    for (int i = modelNames.length - 1; i >= 0; i--) {
      TableUtils.dropTable(connectionSource, Class.forName(modelNames[i]), false);
    }
  }

  private static int getDatabaseVersion(Context context) {
    int databaseVersion = 0;

    try {
      initBundle(context);
      // A missing key reads as 0, and a null bundle throws NullPointerException, which is only
      // logged; both leave the version at 0 so the check below throws.
      databaseVersion = bundle.getInt(DATABASE_VERSION);
    } catch (NullPointerException e) {
      Logger.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
    } catch (NameNotFoundException e) {
      Logger.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
    }

    if (databaseVersion == 0) throw new IllegalArgumentException("[DATABASE_VERSION] is not set in meta-data.");
    return databaseVersion;
  }

  private static String getDatabaseName(Context context) {
    // The version is read first, so a missing version is reported before a missing name.
    int databaseVersion = getDatabaseVersion(context);
    String databaseName = null;

    try {
      initBundle(context);
      databaseName = bundle.getString(DATABASE_NAME);
    } catch (NullPointerException e) {
      Logger.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
    } catch (NameNotFoundException e) {
      Logger.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
    }
    if (databaseName == null) throw new IllegalArgumentException("[DATABASE_NAME] is not set in meta-data.");
    // For example, name "store" with version 3 gives "store_3.sqlite".
    return String.format(Locale.US, "%s_%d.sqlite", databaseName, databaseVersion);
  }

  private static String[] getModelNames(Context context) {
    String[] modelNames = null;

    try {
      initBundle(context);
      int resourceId = bundle.getInt(MODEL_NAMES);
      // This IllegalArgumentException is not caught here; only null-bundle and lookup failures
      // return null, which the constructor then rejects.
      if (resourceId == 0) throw new IllegalArgumentException("[MODEL_NAMES] is not set in meta-data.");
      // The resource is a string array of fully qualified class names that createTables and
      // dropTables pass to Class.forName.
      modelNames = context.getResources().getStringArray(resourceId);
    } catch (NullPointerException e) {
      Logger.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
    } catch (NameNotFoundException e) {
      Logger.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
    }
    return modelNames;
  }

  private static void initBundle(Context context) throws NameNotFoundException {
    // metaData is null when the manifest declares none, so the lookup repeats on each later call
    // until a bundle is found.
    if (bundle == null) {
      bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA).metaData;
    }
  }

}
