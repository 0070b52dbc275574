package com.example.weibang.swaggerclient.model;

import java.io.Serializable;

public class ResDataICONIOSGetMapIcon1 implements Serializable {
}
