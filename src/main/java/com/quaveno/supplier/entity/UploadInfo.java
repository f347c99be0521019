/*
 * Pairs two strings, fid and furl, for one uploaded file; there is no logic.
 */
package com.quaveno.supplier.entity;

public class UploadInfo {
  public String fid;
  public String furl;
}
