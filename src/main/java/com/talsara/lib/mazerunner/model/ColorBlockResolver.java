/*
 * Maps a color block's piece type, or a static object's type, to the Android drawable resource id
 * used to draw it.
 */
package com.talsara.lib.mazerunner.model;

import com.talsara.lib.citris.R;
import com.talsara.lib.mazerunner.model.items.ColorBlock;
import com.talsara.lib.mazerunner.model.items.StaticObject;

public class ColorBlockResolver {
    public static int getColorBlock(ColorBlock colorBlock) {
        switch (colorBlock.getPieceType()) {
            case BLUE:
                return R.drawable.ic_bluelight;
            case RED:
                return R.drawable.ic_red;
            case GREEN:
                return R.drawable.ic_green;
            case YELLOW:
                return R.drawable.ic_gold;
            case BLACK:
                return R.drawable.ic_black;
            case GRAY:
                return R.drawable.ic_gray;
            // Piece types with no image here yield -1, so callers must check for it before using
            // the result.
            default:
                return -1;
        }
    }

    public static int getStaticObject(StaticObject staticObject) {
        switch (staticObject.getStaticObjectType()) {
            case FINISH:
                return R.drawable.btn_finish;
            // Only FINISH has an image; every other static object type yields -1.
            default:
                return -1;
        }
    }

}
