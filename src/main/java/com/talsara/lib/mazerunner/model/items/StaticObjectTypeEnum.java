/*
 * Kinds of static object; Finish passes FINISH to its superclass.
 */
package com.talsara.lib.mazerunner.model.items;

public enum StaticObjectTypeEnum {

	FINISH
}
