// Stand-in for the Umeng social share SDK: the shared entity passed back to listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
