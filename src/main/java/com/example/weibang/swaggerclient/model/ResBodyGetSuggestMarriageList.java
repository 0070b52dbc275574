package com.example.weibang.swaggerclient.model;

import java.io.Serializable;

public class ResBodyGetSuggestMarriageList implements Serializable {
}
