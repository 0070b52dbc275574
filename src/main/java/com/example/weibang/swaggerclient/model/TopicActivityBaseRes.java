/*
 * Declares no fields, so Gson parses any object into an empty instance.
 */
package com.example.weibang.swaggerclient.model;

import java.io.Serializable;

public class TopicActivityBaseRes implements Serializable {
  private static final long serialVersionUID = 1L;
}
