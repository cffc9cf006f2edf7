// Stand-in for the Umeng update SDK: the offered update.
package com.umeng.update;

public class UpdateResponse {
    public String updateLog;
}
