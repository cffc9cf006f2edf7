// Small working replacement for the selvovex framework's application helper (hands out log4j loggers).
package com.selvovex.android.lang;

import com.selvovex.android.SelvovexApplication;

import org.apache.log4j.Logger;

public class ApplicationHelper {

    public ApplicationHelper(SelvovexApplication application) {
    }

    public Logger getLog(Class clazz) {
        return Logger.getLogger(clazz);
    }

    public Logger getLog(String name) {
        return Logger.getLogger(name);
    }
}
