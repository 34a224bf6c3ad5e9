/*
 * Supplies the game with its items and songs; both song methods hand the call unchanged to the
 * SoundUtil4BraroRa given to the constructor. createFindItItems builds a new list of digit items
 * on each call.
 */
package com.brarora.alphabetsounds;

import com.brarora.SoundUtil4BraroRa;
import com.talsara.lib.game.findit.FindItGameResourceProvider;
import com.talsara.lib.game.findit.FindItItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the game items and the feedback songs, passing the song choice on to
 * SoundUtil4BraroRa.
 */
public class SoundsOfNumberResourceProvider implements FindItGameResourceProvider {

    private SoundUtil4BraroRa soundUtil4BraroRa;

    /**
     * The util is stored as given with no null check, so the song methods depend on the caller
     * passing a working instance.
     */
    public SoundsOfNumberResourceProvider(SoundUtil4BraroRa soundUtil4BraroRa){

        this.soundUtil4BraroRa = soundUtil4BraroRa;
    }

    @Override
    public Integer nextSong4ok() {
        return soundUtil4BraroRa.nextSong4ok();
    }

    @Override
    public Integer nextSong4search() {
        return soundUtil4BraroRa.nextSong4search();
    }

    @Override
    public List<FindItItem> createFindItItems() {

        List<FindItItem> items = new ArrayList<>();

        // Runs from 1 to 9 inclusive, giving nine items and none for zero; for example i = 3 gives
        // letter "3" and the sound id that SoundUtil4BraroRa.convert2sounds returns for 3.
        for(int i=1;i<10;i++){
            FindItItem soundItem = new FindItItem();
            soundItem.letter = String.valueOf(i);
            soundItem.soundId = SoundUtil4BraroRa.convert2sounds(i);
            items.add(soundItem);
        }

        return items;
    }
}
