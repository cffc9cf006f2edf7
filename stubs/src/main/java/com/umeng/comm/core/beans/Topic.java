// Stand-in for the Umeng community SDK: a topic.
package com.umeng.comm.core.beans;

public class Topic {
}
