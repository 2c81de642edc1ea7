package com.belmerio.androidUtils.db;

import android.app.Application;

/**
 * Your application must extend this class.
 */
public abstract class DbApplication extends Application implements DbConfig {

}
