package com.elvolio.mylibrary.update;

/** The version the server offers: its name, whether it must be installed, and where to get it. */
public class UpdateBean {
  private String version;
  private boolean force_update;
  private String download_url;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public boolean isForce_update() {
    return force_update;
  }

  public void setForce_update(boolean force_update) {
    this.force_update = force_update;
  }

  public String getDownload_url() {
    return download_url;
  }

  public void setDownload_url(String download_url) {
    this.download_url = download_url;
  }
}
