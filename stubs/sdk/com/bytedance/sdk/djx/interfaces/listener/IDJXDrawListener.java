// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): the feed's events, the same as the player's.
package com.bytedance.sdk.djx.interfaces.listener;

public abstract class IDJXDrawListener extends IDJXDramaListener {}
