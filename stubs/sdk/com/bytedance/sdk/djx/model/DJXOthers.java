// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the extra part of an answer.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
