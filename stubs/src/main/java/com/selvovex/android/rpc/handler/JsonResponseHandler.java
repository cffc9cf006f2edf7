// Small working replacement for the selvovex framework's JSON response handler.
package com.selvovex.android.rpc.handler;

import com.selvovex.android.entity.Page;
import com.selvovex.android.entity.Paging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the envelope {"code":..,"status":..,"message":..,"count":..,"data" (or "result"):..,
 * "page":{"currentPage":..,"pageCount":..}}. A payload array becomes the parsed items; an object
 * holding a "list", "rows" or "items" array becomes the items, with its paging; any other object
 * becomes the parsed item. Subclasses map one JSON object with {@link #parseItem}.
 */
public abstract class JsonResponseHandler<T extends Serializable> {
    private static final String[] LIST_KEYS = {"list", "rows", "items"};

    private int code;
    private int status;
    private int count;
    private String message;
    private String response;
    private T parsedItem;
    private List<T> parsedItems;
    private Page<T> parsedPage;

    public JsonResponseHandler() {
        clean();
    }

    /** A handler holding a result without a response, e.g. a failure. */
    public JsonResponseHandler(int code, String message) {
        clean();
        this.code = code;
        this.message = message;
    }

    /** Maps one JSON object to an item; a null result is skipped. */
    protected abstract T parseItem(JSONObject jsonObject) throws JSONException;

    /** Clears the state and reads a whole response body. */
    public void parse(String json) throws JSONException {
        clean();
        response = json;
        JSONObject o = new JSONObject(json);
        code = o.optInt("code");
        status = o.optInt("status");
        message = o.optString("message");
        count = o.optInt("count");
        Object payload = o.isNull("data") ? o.opt("result") : o.get("data");
        JSONObject paging = pagingOf(o);
        if (payload instanceof JSONObject) {
            JSONObject object = (JSONObject) payload;
            for (String key : LIST_KEYS) {
                if (object.optJSONArray(key) != null) {
                    payload = object.getJSONArray(key);
                    if (paging == null) {
                        paging = pagingOf(object) != null ? pagingOf(object) : object;
                    }
                    break;
                }
            }
            if (payload == object) {
                parsedItem = parseItem(object);
            }
        }
        if (payload instanceof JSONArray) {
            JSONArray array = (JSONArray) payload;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                T item = object == null ? null : parseItem(object);
                if (item != null) {
                    parsedItems.add(item);
                }
            }
        }
        if (paging != null) {
            parsedPage = new Page<T>(new Paging(paging.optInt("currentPage"), paging.optInt("pageCount")));
        }
    }

    private static JSONObject pagingOf(JSONObject o) {
        return o.optJSONObject("paging") != null ? o.optJSONObject("paging") : o.optJSONObject("page");
    }

    /** Resets everything; lists handed out before are left as they were. */
    public void clean() {
        code = 0;
        status = 0;
        count = 0;
        message = null;
        response = null;
        parsedItem = null;
        parsedItems = new ArrayList<T>();
        parsedPage = new Page<T>(new Paging(0, 0));
    }

    /**
     * False when the key is missing, JSON null, empty, or a substring of "null NULL" (e.g. "null").
     */
    public static boolean hasKeyValue(JSONObject o, String key) {
        return !o.isNull(key) && !"null NULL".contains(o.opt(key).toString());
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The raw body of the last parse. */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /** Never null; a new list after each parse or clean. */
    public List<T> getParsedItems() {
        return parsedItems;
    }

    public T getParsedItem() {
        return parsedItem;
    }

    /** Never null; paging 0/0 when the response had none. */
    public Page<T> getParsedPage() {
        return parsedPage;
    }
}
