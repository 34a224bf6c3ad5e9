/*
 * A value pairing one MazeAnimationType with an int order; both are set once in the constructor
 * and read through getters.
 */
package com.talsara.lib.mazerunner.model.move;

public class MazeAnimation {
    final MazeAnimationType mazeAnimationType;
    public final int order;

    public MazeAnimation(MazeAnimationType mazeAnimationType, int order) {
        this.mazeAnimationType = mazeAnimationType;
        this.order = order;
    }

    public MazeAnimationType getMazeAnimationType() {
        return mazeAnimationType;
    }

    public int getOrder() {
        return order;
    }
}
