// Stand-in for the MSA device-id SDK (com.bun.miitmdid, not served): the ids it found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
  String getOAID();
}
