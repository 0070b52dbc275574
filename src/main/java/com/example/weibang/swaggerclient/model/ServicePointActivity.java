/*
 * Holds only the Pos read from the "pos" key, which is null when absent; nothing else is parsed.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServicePointActivity implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("pos")
  private Pos pos = null;

  public Pos getPos() {
    return pos;
  }
}
