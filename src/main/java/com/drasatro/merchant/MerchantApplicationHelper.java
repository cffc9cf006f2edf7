/*
 * Gives the base application helper log4j loggers, looked up by class or by name, and is created
 * by MerchantApplication.getApplicationHelper.
 */
package com.drasatro.merchant;

import com.selvovex.android.lang.ApplicationHelper;

import org.apache.log4j.Logger;

public class MerchantApplicationHelper extends ApplicationHelper {

    MerchantApplicationHelper(MerchantApplication application) {
        super(application);
    }

    @Override
    public Logger getLog(Class clazz) {
        return Logger.getLogger(clazz);
    }

    @Override
    public Logger getLog(String name) {
        return Logger.getLogger(name);
    }

}
