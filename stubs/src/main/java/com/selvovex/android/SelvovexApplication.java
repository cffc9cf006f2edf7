// Small working replacement for the selvovex framework's application base (log4j file logging).
package com.selvovex.android;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.selvovex.android.lang.ApplicationHelper;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.IOException;

/**
 * Sends log4j output to {@link #getLogFilePath()}; the framework's own loggers ("com.selvovex")
 * are off unless {@link #isShowSelvovexLog()}.
 */
public abstract class SelvovexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.getLogger("com.selvovex").setLevel(isShowSelvovexLog() ? Level.DEBUG : Level.OFF);
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        try {
            root.addAppender(new FileAppender(new PatternLayout("%d %-5p %c - %m%n"), getLogFilePath()));
        } catch (IOException e) {
            Log.w("SelvovexApplication", "No log file", e);
        }
    }

    /** The file the log is written to. */
    protected abstract String getLogFilePath();

    protected boolean isShowSelvovexLog() {
        return true;
    }

    /** True when the external storage is emulated and mounted. */
    protected boolean isExternalStorageEmulated() {
        return Environment.isExternalStorageEmulated()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public ApplicationHelper getApplicationHelper() {
        return new ApplicationHelper(this);
    }
}
