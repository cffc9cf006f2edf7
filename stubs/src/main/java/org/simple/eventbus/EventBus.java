// Small working replacement for AndroidEventBus: tag + parameter type dispatch, queued on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();
    private final List<Subscription> subscriptions = new ArrayList<Subscription>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers every @Subscriber method of the object's class and its superclasses. */
    public synchronized void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, a.tag()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext(); ) {
            if (it.next().target == subscriber) {
                it.remove();
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    /** Calls each subscriber whose tag equals tag and whose parameter type accepts the event. */
    public void post(final Object event, String tag) {
        final List<Subscription> matches = new ArrayList<Subscription>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isInstance(event)) {
                    matches.add(s);
                }
            }
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Subscription s : matches) {
                    s.invoke(event);
                }
            }
        };
        // Queued on the main thread, as the library's default (main-thread) mode does.
        new Handler(Looper.getMainLooper()).post(deliver);
    }

    private static class Subscription {
        final Object target;
        final Method method;
        final String tag;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
        }

        void invoke(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Like AndroidEventBus, a failing subscriber is reported and the others still run.
                e.getCause().printStackTrace();
            }
        }
    }
}
