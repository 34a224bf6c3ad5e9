/*
 * Supplies a find-it game's item pool and two song resource ids.
 */
package com.talsara.lib.game.findit;

import java.util.List;

public interface FindItGameResourceProvider {
    List<FindItItem> createFindItItems ();

    Integer nextSong4ok ();

    Integer nextSong4search ();
}
