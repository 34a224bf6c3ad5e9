/*
 * Holds one choice: a sound id plus either a letter or an image id, set by the two factory
 * methods.
 */
package com.talsara.lib.game.findit;

public class FindItItem {

    public int soundId;

    public int imageId;

    public String letter;

    @Override
    public boolean equals (Object obj) {
        FindItItem other = (FindItItem)obj;
        return soundId == other.soundId;
    }

    public static FindItItem forLetter (int soundId, String letter) {
        FindItItem ret = new FindItItem();
        ret.soundId = soundId;
        ret.letter = letter;
        return ret;
    }

    public static FindItItem forImage (int soundId, int imageId) {
        FindItItem ret = new FindItItem();
        ret.soundId = soundId;
        ret.imageId = imageId;
        return ret;
    }
}
