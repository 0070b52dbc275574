package com.example.weibang.swaggerclient.model;

import java.io.Serializable;

/**
 * Held by a sibling model only; nothing in the app reads its fields.
 */
public class ShareNews implements Serializable {
  private static final long serialVersionUID = 1L;
}
