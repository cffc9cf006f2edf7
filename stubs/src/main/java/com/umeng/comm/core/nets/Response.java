// Stand-in for the Umeng community SDK: a server response.
package com.umeng.comm.core.nets;

public class Response {
    public int errCode;
}
