/*
 * Declares a member-information type with no fields or behaviour.
 */
package com.umeng.comm.ui;

public class MemberInfo {
}
