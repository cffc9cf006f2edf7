// Small working replacement for the selvovex framework's splash activity.
package com.selvovex.android.splash;

import android.app.Activity;

import org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the added components in order on a background thread, then calls
 * {@link #completedInitialization()} on the UI thread. A failing component is logged and skipped.
 */
public abstract class SelvovexSplashActivity extends Activity {
    private static final Logger LOG = Logger.getLogger(SelvovexSplashActivity.class);

    public interface SelvovexInitializationComponent {
        boolean performInitialization() throws Exception;

        String getDescription();
    }

    private final List<SelvovexInitializationComponent> components = new ArrayList<SelvovexInitializationComponent>();

    protected void addInitializationComponent(SelvovexInitializationComponent component) {
        components.add(component);
    }

    protected void startInitializationApplication() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (SelvovexInitializationComponent component : components) {
                    try {
                        if (!component.performInitialization()) {
                            LOG.warn("Initialization failed: " + component.getDescription());
                        }
                    } catch (Exception e) {
                        LOG.warn("Initialization failed: " + component.getDescription(), e);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completedInitialization();
                    }
                });
            }
        }, "splash-init").start();
    }

    public abstract void completedInitialization();
}
