package com.example.weibang.swaggerclient.model;

import java.io.Serializable;

public class ResBodyGetMarriageActionList1 implements Serializable {
}
