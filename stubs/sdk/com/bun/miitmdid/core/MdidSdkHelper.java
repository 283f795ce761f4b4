// Stand-in for the MSA device-id SDK (com.bun.miitmdid, not served): its entry point.
// No phone vendor's id service is on this machine: with a certificate set, the request answers
// "not supported" with an empty OAID; without one it fails, as the real SDK does.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
  public static final int INIT_ERROR_CERT_ERROR = 1008616;
  public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
  private static boolean certSet;

  private MdidSdkHelper() {}

  /** Returns whether the certificate text was accepted (any non-empty text is). */
  public static boolean InitCert(Context context, String cert) {
    certSet = cert != null && !cert.isEmpty();
    return certSet;
  }

  /** Returns the result code; the listener is called for every code but a certificate error. */
  public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
    if (!certSet) {
      return INIT_ERROR_CERT_ERROR;
    }
    listener.OnSupport(false, new IdSupplier() {
      @Override
      public String getOAID() {
        return "";
      }
    });
    return INIT_ERROR_DEVICE_NOSUPPORT;
  }
}
