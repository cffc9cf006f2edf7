package com.drasatro.merchant.service.member;

import com.drasatro.merchant.service.SimpleJsonResponseHandler;

/**
 * Reply of the attention calls: code 200 yes, 100 no; count for the counts.
 */
public class FansJsonResponseHandler extends SimpleJsonResponseHandler {
}
