/*
 * StaticObject of type FINISH; its inherited copy returns a plain StaticObject.
 */
package com.talsara.lib.mazerunner.model.items;

public class Finish extends StaticObject {

	public Finish() {
		super(StaticObjectTypeEnum.FINISH);
	}
}
