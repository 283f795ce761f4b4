// Stand-in for the drama SDK (com.bytedance.sdk.djx, not served): a drama of the catalogue, with the episode to play.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
  public long id;
  public String title;
  public String coverImage;
  public String type;
  public int total;
  /** 0 when the drama is finished. */
  public int status;
  /** The episode to play or watched last, from 1. */
  public int index = 1;
  /** Length of one episode, in seconds. */
  public int episodeSeconds;
}
