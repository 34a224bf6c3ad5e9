/*
 * Fixed board object tagged with a StaticObjectTypeEnum, plus a mutable animated flag that starts
 * false.
 */
package com.talsara.lib.mazerunner.model.items;

public class StaticObject implements GameObject {

	private boolean animated;

	private StaticObjectTypeEnum staticObjectType;

	public StaticObject(StaticObjectTypeEnum staticObjectType) {
		this.staticObjectType = staticObjectType;
	}

	public StaticObjectTypeEnum getStaticObjectType() {
		return staticObjectType;
	}

	public boolean isAnimated() {
		return animated;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

    @Override
    public GameObjectType getType() {
	    return GameObjectType.STATIC_OBJECT;
    }

    /**
     * Only the type is carried over, so the copy has animated false and is a plain StaticObject
     * even when copying a Finish.
     */
    @Override
    public GameObject copy() {
	    return new StaticObject(staticObjectType);
    }
}
