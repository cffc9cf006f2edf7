// Stand-in for the Umeng community SDK: LoginResponse (no payload is read).
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class LoginResponse extends Response {
}
