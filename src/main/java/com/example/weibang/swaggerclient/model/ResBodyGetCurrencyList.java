/*
 * Parses a response whose data holds a list of CurrencyListItem entries, reached as
 * getData().getList(). Either step can be null when its key is missing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetCurrencyList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  public RtError getError() {
    return error;
  }

  @SerializedName("data")
  private Data data = null;

  public Data getData() {
    return data;
  }

  /** The page of currency items. */
  public static class Data implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list key sits one level inside data, as in {"data":{"list":[...]}}.
     */
    @SerializedName("list")
    private java.util.List<CurrencyListItem> list = null;

    public java.util.List<CurrencyListItem> getList() {
      return list;
    }
  }
}
