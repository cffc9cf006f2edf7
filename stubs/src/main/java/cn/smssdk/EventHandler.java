// Stand-in for the Mob SMS SDK: event callback.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
