package com.example.weibang.swaggerclient.model;

import java.io.Serializable;

public class ResBodyGetOauth2AuthorizedStatusList implements Serializable {
}
