/*
 * Holds one icon string read from "myAssociatorIcon"; it is null when the key is absent and cannot
 * be set afterwards.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemIconCollection implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("myAssociatorIcon")
  private String myAssociatorIcon = null;

  public String getMyAssociatorIcon() {
    return myAssociatorIcon;
  }
}
