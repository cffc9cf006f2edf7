// Stand-in for the Baidu location SDK: receiver of location fixes (none are delivered).
package com.baidu.location;

public interface BDLocationListener {
}
