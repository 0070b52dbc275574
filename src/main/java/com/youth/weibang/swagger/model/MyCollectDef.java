/*
 * An empty class: it declares no fields or methods and carries no data.
 */
package com.youth.weibang.swagger.model;

public class MyCollectDef {


}
