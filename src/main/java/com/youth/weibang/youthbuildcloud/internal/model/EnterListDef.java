/*
 * An empty serializable class with no fields or methods of its own.
 */
package com.youth.weibang.youthbuildcloud.internal.model;

import java.io.Serializable;

public class EnterListDef implements Serializable {


}
